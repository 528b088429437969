/*
 * Checks a server for a newer app package or database, asks the user about an app update, then
 * downloads and installs the package. isUpdate fetches a Base64-encoded JSON reply and turns it
 * into a VersionUpdateStatus; the caller passes its version name and URL to showNoticeDialog,
 * whose confirm button calls showDownloadDialog, which starts downloadApk. Download callbacks only
 * post messages to mHandler, which moves the progress bar and, once finished, hands the saved file
 * to Utils.installApk. The cancelUpdate flag is shared by the dialog listeners and the handler.
 */
package com.ixdaro.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.ixdaro.FinalString;
import com.ixdaro.R;
import com.ixdaro.bean.VersionUpdateStatus;
import com.ixdaro.service.DownloadService;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateManager {
	private ProgressBar mProgress;
	private Dialog mDownloadDialog;
	private Dialog noticeDialog;
	/**
	 * Message codes for mHandler; they only need to differ from each other.
	 */
	private static final int DOWNLOAD = 2348;
	private static final int DOWNLOAD_APK_FINISH = 52345;
	private static final int DOWNLOAD_DB_FINISH = 5423;
	private int progress = 0;
	/**
	 * Held as an Activity because installApk finishes it after launching the installer.
	 */
	private Activity mContext;
	/**
	 * Set by either cancel path of the download dialog; once true, the finish message skips
	 * installing.
	 */
	public boolean cancelUpdate = false;
	/**
	 * A no-argument Handler binds to the Looper of the constructing thread, so this object must be
	 * built on the UI thread for the dialog and toast updates to run there.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWNLOAD: //下载中
				mProgress.setProgress(progress);
				break;
			case DOWNLOAD_APK_FINISH:
				if (!cancelUpdate)
					Utils.installApk(cancelUpdate, mContext);
				break;
			case DOWNLOAD_DB_FINISH:
				Toast.makeText(mContext, "下载数据库完成", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}


		};
	};

	public UpdateManager(Activity context) {
		this.mContext = context;
	}
	
	/**
	 * Returns null when the reply code is not 200, when the database reply lacks s == 1, or on any
	 * exception. An app reply without s == 1 instead returns an empty status with default fields.
	 */
	public VersionUpdateStatus isUpdate(boolean apkUpdate,String updateUrl)  {
		/*检查是否需要更新
		 * s：1 表示成功
		d:{"compulsory":true,
		"name":“正式版v1.0”,
		"version":5,
		"url":"...",
		"size":...,
		"md5":"..."
		}

		 * */
		//返回当前版本
		
		int version=getVersionCode(mContext);
		
		// If opening fails, conn stays null, and the getResponseCode call below throws; that
		// exception is caught and the method returns null.
		HttpURLConnection conn=null;
		try {
			conn= (HttpURLConnection) new URL(updateUrl).openConnection();
			conn.setReadTimeout(6000);
			conn.setRequestMethod("GET");

		} catch (Exception e) {
			e.printStackTrace();
		}
	
		try {
			if(HttpURLConnection.HTTP_OK != conn.getResponseCode()){
				return null;
			}
			
			InputStream instream = conn.getInputStream();

		    if(apkUpdate)
		    {

			    // 下载安装版本
				JSONObject jsonResult = null;
				JSONObject jsonData = null;
				
				// inputStream2String Base64-decodes the whole body before fastjson parses it, so
				// the server must send encoded JSON.
				jsonResult=JSONObject.parseObject(Utils.inputStream2String(instream));
				
				VersionUpdateStatus updateStatus = new VersionUpdateStatus();
				int sucess=-1;
				sucess=jsonResult.getInteger("s");
				
				boolean compulsory=false;
				int mVersion=-1;
				String downloadPath="";
				int mSize=0;
				String mMD5="";
				String mVersionName = "";
				
				if(sucess==1)
				{
					
					jsonData=jsonResult.getJSONObject("d");
					
					compulsory=jsonData.getBoolean("compulsory");
					mVersionName=jsonData.getString("name");
					mVersion=jsonData.getIntValue("version");
					downloadPath=jsonData.getString("url");
					mSize=jsonData.getInteger("size");
					mMD5=jsonData.getString("md5");
					updateStatus.setCompulsoryUpdate(compulsory);
					updateStatus.setVersion(mVersion);
					updateStatus.setSize(mSize);
					// The package URL is stored through setDbUrl; callers read it from there for
					// both kinds of update.
					updateStatus.setDbUrl(downloadPath);
					updateStatus.setApkUpdate(apkUpdate);
					updateStatus.setMd5(mMD5);
					updateStatus.setVersionName(mVersionName);
					// Only a strictly higher server version counts: server 5 against installed 4
					// returns true, while 5 against 5 returns false.
					if(mVersion>version){
						updateStatus.setUpdateStatus(true);
						return updateStatus;
					}else{
						updateStatus.setUpdateStatus(false);
					}

				}
				return updateStatus;

		    }
		    else {
		    	
		    	VersionUpdateStatus updateStatus = new VersionUpdateStatus();
		    	
		    	JSONObject result=JSONObject.parseObject(Utils.inputStream2String(instream));
				
				int sucess= result.getInteger("s");
				
				String dbRrl;
				Integer dbVersion;
					
				if(sucess==1)
				{
					JSONObject sucessData=result.getJSONObject("d");
					dbRrl=sucessData.getString("url");
					dbVersion=sucessData.getInteger("version");
					// Database replies are marked as updates whenever s == 1, without comparing
					// versions.
					updateStatus.setUpdateStatus(true);
					updateStatus.setVersion(dbVersion);
					updateStatus.setDbUrl(dbRrl);
					updateStatus.setApkUpdate(apkUpdate);
					return updateStatus;
				}
		    }
				
			
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}  catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (conn != null)
				conn.disconnect();
		}
		return null;
	}

	/**
	 * Joins the response lines with no separators between them. On any failure the error is logged
	 * and whatever was read so far, possibly "", is returned; a null reader makes close throw,
	 * which the inner catch absorbs.
	 */
	public String download(String url) {
		StringBuffer sb = new StringBuffer();
		String line = null; 
        BufferedReader buffer = null;
        try {
        	HttpURLConnection urlConn = (HttpURLConnection) new URL(url).openConnection();
            
			buffer = new BufferedReader( new InputStreamReader(urlConn.getInputStream()) );
			while( (line = buffer.readLine()) != null )
	        {
	            sb.append( line );    
	        }
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				buffer.close();
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}

        return sb.toString();					
	}
	/**
	 * Returns 0 when the package lookup fails, so any server version above 0 then counts as newer.
	 */
	private int getVersionCode(Context context) {  
         int versionCode = 0;  
         try {  
             //获取软件版本号，对应AndroidManifest.xml下android:versionCode  
             versionCode = context.getPackageManager().getPackageInfo(  
            		 Utils.getAppPackageName(context), 0).versionCode;  
         } catch (PackageManager.NameNotFoundException e) {  
             e.printStackTrace();  
         }  
         return versionCode;  
    }

	/**
	 * Only one notice dialog is kept: an earlier one is dismissed before being replaced. A
	 * compulsory update makes it non-cancelable, although the cancel button still closes it.
	 */
	public void showNoticeDialog(final boolean compulsory, final CancleDialogInterface cancleInter,final String versionName,final String apkUrl) {
		// 构造对话框
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("升级提示！");
		builder.setMessage("发现新版本 " + versionName);
		
		if (compulsory) {
			builder.setCancelable(false);
		}else{
			builder.setCancelable(true); 
		}
		
		// 点击更新时提示框消失
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// 显示下载对话框
				showDownloadDialog(compulsory, cancleInter,apkUrl);
			}
		});
		// 以后再说取消按钮
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// 不再提示消失
				dialog.dismiss();
			}
		});
		if(noticeDialog!=null)
		{
		noticeDialog.dismiss();
		noticeDialog = builder.create();
		// 显示提示对话框	
		noticeDialog.show();
		}
		else

		{noticeDialog = builder.create();
		// 显示提示对话框
		noticeDialog.show();
		}
		}

	/**
	 * Compulsory downloads get no cancel button and cannot be dismissed with back. Otherwise both
	 * the button and a back press set cancelUpdate and notify cancleInter. The button does this
	 * itself because dismiss does not fire the cancel listener.
	 */
	public void showDownloadDialog(boolean compulsory,final CancleDialogInterface cancleInter, String apkUrl) {
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			builder.setTitle("下载中...");
			builder.setIcon(R.drawable.small_app_icon);
			if (compulsory) {
				// 取消按钮禁用
				builder.setCancelable(false);
			}else{
				//打开按钮可用
				builder.setCancelable(true);
				// 取消
				builder.setNegativeButton("取消下载", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						
						cancelUpdate = true;
						
						cancleInter.clickCancleDialog();
						
					}
				});
			}
			builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {

					cancelUpdate = true;
					cancleInter.clickCancleDialog();
				}
			});
			LayoutInflater inflater = LayoutInflater.from(mContext);
			View v = inflater.inflate(R.layout.layout_softupdate_progress, null);
			// mProgress must be assigned before downloadApk starts, because the DOWNLOAD message
			// from onStart updates it.
			mProgress = (ProgressBar) v.findViewById(R.id.update_progress);
			builder.setView(v);
			// 显示
			mDownloadDialog = builder.create();
			mDownloadDialog.show();
			
			try {
				downloadApk(apkUrl);
			} catch (DbException e) {
				e.printStackTrace();
			}
		
	}
	public interface CancleDialogInterface
	{
		public void clickCancleDialog();
	}


	/**
	 * The file is saved to the same fixed path that Utils.installApk reads, so the two must change
	 * together.
	 */
	private void downloadApk(String apkUrl) throws DbException {
		String mSavePath=FinalString.DB_PATH+ "/"+ "ixdaro.apk";
		FileUtils.createNewFile(mSavePath);
		DownloadManager downloadManager=DownloadService.getDownloadManager(mContext);
		downloadManager.addNewDownload(apkUrl, "ixdaro.apk", mSavePath, true, false, new RequestCallBack<File>(){

			@Override
			public void onSuccess(ResponseInfo<File> responseInfo) {
				mHandler.sendEmptyMessage(DOWNLOAD_APK_FINISH);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// The failure path only closes the dialog and shows a toast; the finish message is
				// not sent, so nothing is installed.
				mDownloadDialog.dismiss();
				Toast.makeText(mContext, "网络请求失败，请重试", Toast.LENGTH_SHORT).show();
			}
            
			@Override
            public void onStart() {
                mHandler.sendEmptyMessage(DOWNLOAD);
                super.onStart();
            }
            @Override
            public void onLoading(long total, long current,
                    boolean isUploading) {

            	Log.i("OnLoading", "total:"+total+" current:"+current);
            	
                // 进度按安装包的总大小计算
                progress = (int) ((current / (float) total) * 100);
                mHandler.sendEmptyMessage(DOWNLOAD);
                super.onLoading(total, current, isUploading);
            }
		});
		
	
	}

}
