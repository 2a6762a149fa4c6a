/*
 * Downloads one byte range of a URL over HTTP GET and appends it to a local file, as a Runnable
 * meant to run on its own thread. run keeps sending requests until stop is set. When the
 * downloader reports progress mode, each request asks for the range from fileStart to fileEnd, and
 * fileStart moves forward by every chunk written, with downloader.writeTempFile called after each
 * chunk. In that mode setFileStart and setFileEnd must be called before run, or run just sets
 * stop. FileAccess opens savePath in append mode and does the writes.
 */
package com.external.alipay;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

final class FileFetch implements Runnable {
	private String fileUrl;
	private String savePath;

	private long fileStart;
	private long fileEnd;
	private boolean stop = false;
	private FileDownloader downloader;

	public FileFetch(String fileUrl, String savePath,FileDownloader downloader) {
		this.fileUrl = fileUrl;
		this.savePath = savePath;
		this.downloader = downloader;
		
	}
	
	public void run() {
		// In progress mode, work happens only when a positive end lies past the start: start 500
		// and end 1000 downloads, while start 1000 and end 1000 goes straight to stop.
		if (!downloader.showProgress() || (fileEnd > 0 && fileStart < fileEnd)) {// 没有完成任务的话执行如下
			FileAccess localPart = new FileAccess();
			while (!this.stop) {// 如果没收到停止线程的消息
				InputStream inputStream = null;
				int code = 0;
				try {
					try {
						HttpGet request = new HttpGet(fileUrl);
						HttpClient httpClient = new DefaultHttpClient();
						if (downloader.showProgress()) {
							// For start 500 and end 1000 this sends "Range: bytes=500-1000".
							String prop = "bytes=" + fileStart + "-" + fileEnd;
							request.addHeader("Range", prop);
						}

						HttpResponse response = httpClient.execute(request);
						code = response.getStatusLine().getStatusCode();

						// Codes 200 to 207 open the body; any other status sets stop and leaves
						// the loop without reading.
						switch (code) {
						case 200:
						case 201:
						case 202:
						case 203:
						case 204:
						case 205:
						case 206:
						case 207:
							inputStream = response.getEntity().getContent();
							break;
						default:
							stop = true;
						}

						if (this.stop) {// 响应异常或下载已停止
							break;
						}

					} catch (IOException e) {
						// An IOException leaves stop false and inputStream null, so the loop sends
						// the request again.
						e.printStackTrace();
					} catch (Exception e) {
						stop = true;
						continue;
					}

					if (inputStream == null)
						continue;

					try {
						byte[] buffer = new byte[1024];
						int bytesRead;
						boolean moreToRead;
						do {
							bytesRead = inputStream.read(buffer, 0, buffer.length);
							if (bytesRead != -1) {
								// Advancing fileStart here makes a later retry's Range begin after
								// the bytes already saved.
								fileStart += localPart.write(buffer, 0, bytesRead);
								downloader.writeTempFile();
							}
							// Outside progress mode, reading goes on until end of stream.
							moreToRead = !downloader.showProgress() || (fileStart < fileEnd);
						} while ((bytesRead > -1) && (!this.stop && moreToRead));
						// Reached after reading ends without an exception, so one complete pass
						// ends the loop.
						this.stop = true;// 标记已执行完毕
					} catch (SocketTimeoutException e) {
						// A read timeout after a response arrived leaves stop false, so the outer
						// loop requests again from the updated fileStart.
						if (code == 0) {
							stop = true;
						}
					} catch (Exception e) {
						stop = true;
					}
				}
				finally {
					try {
						// Runs on every pass, including after break and continue.
						if (inputStream != null) inputStream.close();
					}
					catch(Exception e)
					{
						
					}
				}
			}
			localPart.close();// 关闭本地文件的输出流
		} else
			this.stop = true;
	}

	/**
	 * 获取本部分文件下载到的位置
	 */
	public final long getFileStart() {
		return fileStart;
	}

	public final void setFileStart(long start) {
		fileStart = start;
	}

	public final long getFileEnd() {
		return fileEnd;
	}

	public final void setFileEnd(long end) {
		fileEnd = end;
	}

	/**
	 * 该部分是否结束
	 */
	public final boolean isStop() {
		return stop;
	}

	/**
	 * 退出，结束下载
	 */
	public final void stop() {// 用于停止当前的下载线程
		// Sets the flag that the loop checks before each request and after each chunk.
		stop = true;
	}

	// 以下为内部类
	// 文件操作类
	final class FileAccess {
		private FileOutputStream outStream;

		public FileAccess() { // 构造函数
			try {
				// Opens in append mode, so every pass adds to the bytes already in savePath.
				outStream = new FileOutputStream(savePath, true);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}

		// 写入文件
		public synchronized int write(byte[] buffer, int start, int size)
				throws IOException {
			outStream.write(buffer, start, size);
			return size;
		}

		public void close() {
			try {
				outStream.close();
			} catch (Exception e) {
			}
		}
	}
}
