/*
 * Resumable download of one file, run once as a thread. run learns the length, picks a start from
 * the saved position and trims the file to that start. FileFetch then fetches the rest on this
 * same thread. When the file is complete, run drops the position file and asks on the main thread
 * whether to install.
 */
package com.external.alipay;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one file through FileFetch on its own thread. When the server gives the length,
 * FileFetch asks for the range from the position kept in savePath + ".pos" to the end, so a
 * download that stopped half way goes on from there; without a length it fetches the whole file.
 * A complete file is offered for installing.
 */
public class FileDownloader extends Thread {
	private Context context;
	private String fileUrl;
	private String savePath;
	private File posFile;
	/**
	 * Stays -1 until run reads the server's length; -1 also covers a length the server does not
	 * send or a failed query, and then showProgress is false.
	 */
	private long fileLength = -1;
	private FileFetch fileFetch;

	public FileDownloader(Context context, String fileUrl, String savePath) {
		this.context = context;
		this.fileUrl = fileUrl;
		this.savePath = savePath;
		this.posFile = new File(savePath + ".pos");
	}

	public void run() {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(fileUrl).openConnection();
			fileLength = conn.getContentLength();
			conn.disconnect();
		} catch (IOException e) {
			e.printStackTrace();
		}
		File file = new File(savePath);
		long start = readTempFile();
		try {
			// Restart from 0 when there is no length or the saved position lies past the real
			// file, e.g. a .pos of 5000 with a 3000-byte file; a .pos of 5000 with an 8000-byte
			// file keeps 5000, and setLength below cuts the file back to 5000 bytes.
			if (!showProgress() || start > file.length()) {
				start = 0;
			}
			// FileFetch appends, so the file must end where the range starts.
			RandomAccessFile raf = new RandomAccessFile(file, "rw");
			raf.setLength(start);
			raf.close();
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		fileFetch = new FileFetch(fileUrl, savePath, this);
		fileFetch.setFileStart(start);
		fileFetch.setFileEnd(fileLength);
		// Runs synchronously on this thread, so the check below sees the final position.
		fileFetch.run();
		// Complete when the whole file was fetched without a length, or the fetched position has
		// reached the length, e.g. 2000000 of 2000000; otherwise the .pos file stays for the next
		// run.
		if (!showProgress() || fileFetch.getFileStart() >= fileLength) {
			posFile.delete();
			// The dialog has to be built on the main thread, not on this download thread.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					offerInstall();
				}
			});
		}
	}

	/** True when the length is known, so the file is fetched by ranges. */
	public boolean showProgress() {
		return fileLength > 0;
	}

	/** Keeps how far the file has come. */
	public void writeTempFile() {
		// Needs fileFetch, so it only works once run has created it; each call rewrites the file
		// with just the decimal position.
		try {
			FileOutputStream out = new FileOutputStream(posFile);
			out.write(String.valueOf(fileFetch.getFileStart()).getBytes());
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private long readTempFile() {
		try {
			FileInputStream in = new FileInputStream(posFile);
			byte[] buffer = new byte[32];
			int n = in.read(buffer);
			in.close();
			// A saved "1048576" gives 1048576; a missing file, an empty one or text that is not a
			// number ends in the catch and gives 0.
			return Long.parseLong(new String(buffer, 0, Math.max(n, 0)).trim());
		} catch (Exception e) {
			return 0;
		}
	}

	private void offerInstall() {
		new AlertDialog.Builder(context).setMessage("新版本已下载完成，是否安装？")
				.setPositiveButton("安装", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setDataAndType(Uri.fromFile(new File(savePath)),
								"application/vnd.android.package-archive");
						// Lets the installer start from a context that is not an Activity.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					}
				}).setNegativeButton("取消", null).show();
	}
}
