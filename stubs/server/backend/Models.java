/* Stand-in for the app's server (written for the tests, not part of the app): the car model data, read from
 * the app's own offline DB (offline.db inside a zip such as res/raw/offline.zip) with sqlite-jdbc, so what the
 * server says about a model always agrees with what the app shows. */
package backend;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

final class Models {
	private static final Pattern GEARS = Pattern.compile("(\\d+)挡");
	/** Rows by id, each a column name -> value map exactly as in the DB. */
	final Map<Integer, Map<String, Object>> brands = new LinkedHashMap<Integer, Map<String, Object>>();
	final Map<Integer, Map<String, Object>> series = new LinkedHashMap<Integer, Map<String, Object>>();
	final Map<Integer, Map<String, Object>> offline = new LinkedHashMap<Integer, Map<String, Object>>();

	/** Loads every row of brand, carseries and offline from the offline.db in zip, then drops the DB. */
	Models(byte[] zip) throws IOException, SQLException {
		File db = File.createTempFile("backend-offline", ".db");
		try {
			ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip));
			ZipEntry entry;
			while ((entry = in.getNextEntry()) != null && !entry.getName().endsWith("offline.db")) {
			}
			if (entry == null) {
				throw new IOException("no offline.db in the zip");
			}
			OutputStream out = new FileOutputStream(db);
			copy(in, out);
			out.close();
			Connection c = new org.sqlite.JDBC().connect("jdbc:sqlite:" + db.getAbsolutePath(), new Properties());
			try {
				read(c, "brand", "id", brands);
				read(c, "carseries", "id", series);
				read(c, "offline", "modelsId", offline);
			} finally {
				c.close();
			}
		} finally {
			db.delete();
		}
	}

	private static void read(Connection c, String table, String key, Map<Integer, Map<String, Object>> into)
			throws SQLException {
		Statement st = c.createStatement();
		ResultSet rs = st.executeQuery("select * from " + table);
		ResultSetMetaData md = rs.getMetaData();
		while (rs.next()) {
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			for (int i = 1; i <= md.getColumnCount(); i++) {
				row.put(md.getColumnLabel(i), rs.getObject(i));
			}
			into.put(((Number) row.get(key)).intValue(), row);
		}
		st.close();
	}

	static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) != -1;) {
			out.write(buf, 0, n);
		}
	}

	/** The offline row of a model id given as text, or null. */
	Map<String, Object> model(String modelsId) {
		try {
			return modelsId == null ? null : offline.get(Integer.valueOf(modelsId.trim()));
		} catch (NumberFormatException e) {
			return null;
		}
	}

	Map<String, Object> seriesOf(Map<String, Object> model) {
		return series.get(num(model.get("carseriesId")).intValue());
	}

	/** The brand row of a model (through its series), or null. */
	Map<String, Object> brandOf(Map<String, Object> model) {
		Map<String, Object> s = seriesOf(model);
		return s == null ? null : brands.get(num(s.get("brandId")).intValue());
	}

	static Number num(Object v) {
		return v instanceof Number ? (Number) v : v == null || v.toString().isEmpty() ? 0 : Double.valueOf(v.toString());
	}

	static double msrp(Map<String, Object> model) {
		return num(model.get("msrp")).doubleValue();
	}

	/** Text of a DB value: numbers without needless decimals ("27.28", "28.6", "2"), null as "". */
	static String str(Object v) {
		if (v instanceof Double || v instanceof Float) {
			return money(((Number) v).doubleValue());
		}
		return v == null ? "" : v.toString();
	}

	/** An amount in 万, at most two decimals, trailing zeros dropped. */
	static String money(double v) {
		BigDecimal d = BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
		return d.signum() == 0 ? "0" : d.toPlainString();
	}

	/** The model as a ModelsAll object (its property names): the DB's fields, plus what follows plainly from them. */
	Map<String, Object> modelsAll(Map<String, Object> r) {
		Map<String, Object> a = new LinkedHashMap<String, Object>();
		Map<String, Object> s = seriesOf(r);
		Map<String, Object> factory = s == null ? null : series.get(num(s.get("pid")).intValue());
		a.put("id", str(r.get("modelsId")));
		a.put("name", str(r.get("modelsName")));
		a.put("carseriesName", str(r.get("carseriesName")));
		a.put("carseriesId", str(r.get("carseriesId")));
		a.put("brandId", s == null ? "" : str(s.get("brandId")));
		for (String k : new String[] { "msrp", "level", "gearbox", "country", "emissions", "driver", "year", "imgUrl",
				"abbreviation" }) {
			a.put(k, str(r.get(k)));
		}
		for (Map.Entry<String, Object> e : r.entrySet()) {
			if (e.getKey().startsWith("is_")) {
				a.put(e.getKey(), e.getValue() == null || "".equals(e.getValue()) ? "N" : str(e.getValue()));
			}
		}
		int cc = num(r.get("emissions")).intValue();
		String level = str(r.get("level"));
		String gears = str(r.get("abbreviation"));
		a.put("manufacturers", factory == null ? "" : str(factory.get("name")));
		a.put("engine", cc > 0 ? String.format("%.1fL", cc / 1000.0) : "电动机");
		a.put("cylinderDisplacement", cc > 0 ? String.valueOf(cc) : "");
		a.put("fuel", cc > 0 ? "汽油" : "电");
		a.put("bodyStructure", level.matches("SUV|MPV|跑车|皮卡|旅行车") ? level : "微面".equals(level) ? "面包车"
				: level.matches("微型车|小型车|紧凑型车|中型车|大型车") ? "轿车" : "");
		a.put("diver", str(r.get("driver")));
		a.put("gearBoxType", gears.contains("手动") ? "手动变速箱(MT)" : gears.contains("双离合") ? "双离合变速箱(DCT)"
				: gears.contains("CVT") ? "无级变速箱(CVT)" : gears.contains("AMT") ? "电控机械变速箱(AMT)"
				: gears.contains("自") ? "自动变速箱(AT)" : gears.contains("固定齿比") ? "电动车单速变速箱" : "");
		Matcher m = GEARS.matcher(gears);
		a.put("stallsNum", m.find() ? m.group(1) : gears.contains("CVT") ? "无级" : gears.contains("固定齿比") ? "1" : "");
		return a;
	}
}
