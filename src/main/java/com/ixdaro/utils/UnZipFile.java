/*
 * Extracts every entry of a zip file into a target folder, creating directories and copying each
 * file's bytes in 4 KB chunks.
 */
package com.ixdaro.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

/**
 * 解压zip
 */
public class UnZipFile {
	/** 把zip中的所有条目解压到folderPath下 */
	public static void upZipFile(File zip, String folderPath) throws ZipException, IOException {
		File folder = new File(folderPath);
		ZipFile zipFile = new ZipFile(zip);
		try {
			Enumeration<? extends ZipEntry> entries = zipFile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				// Nested entry names land under the folder with their path, so "a/b.db" becomes
				// folder/a/b.db.
				File out = new File(folder, entry.getName());
				if (entry.isDirectory()) {
					out.mkdirs();
					continue;
				}
				// Parent folders are created here as well, because a zip may list a file before
				// its directory entry or have no directory entry at all.
				out.getParentFile().mkdirs();
				InputStream is = zipFile.getInputStream(entry);
				OutputStream os = new FileOutputStream(out);
				try {
					byte[] buffer = new byte[4096];
					int count;
					while ((count = is.read(buffer)) > 0) {
						os.write(buffer, 0, count);
					}
				} finally {
					os.close();
					is.close();
				}
			}
		} finally {
			// Each entry's streams are closed per entry, and the zip is closed in finally. An
			// IOException partway through leaves the earlier files extracted and reaches the
			// caller.
			zipFile.close();
		}
	}
}
