/*
 * Turns a Throwable into a stored crash report. handleCrash loads the registered app infos and
 * picks the first one whose stack filters match a frame of the trace. If none match, it uses a
 * default app info, but only for traces that name the package prefix it checks. buildAndSendReport
 * then assembles the report text and writes it into an on-disk cache keyed by a value derived from
 * the trace. It then saves a status record through a RecordWriter. The type code passed to the
 * constructor selects the cache subdirectory, the record class and the report type.
 */
package com.amap.api.services.crashreport;

import android.content.Context;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class CrashReporter {
	static final List<?> PENDING_REPORTS = Collections.synchronizedList(new ArrayList<Record>());
	private int type;
	private ResultListener resultCallback;
	private AppInfo appInfo;
	protected CrashReporter(int type) {
		this.type = type;
	}

	/**
	 * Creates the listener once per reporter and reuses it, so once a callback exists the writer
	 * passed on later calls is ignored.
	 */
	protected ResultListener getCallback(RecordWriter writer) {
		try {
			if (resultCallback == null) {
				resultCallback = new SenderCallback(writer);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return resultCallback;
	}

	protected String getTypeName(){
		return ReporterFactory.getTypeName(type);
	}

	protected String encryptData(String report) {
		return StringEncryptor.encrypt(report);
	}

	protected int getType(){
		return type;
	}


	void sendReport(AppInfo appInfo, final Context context,
					final Throwable e, String stacktrace, String className, String method) {
		buildAndSendReport(appInfo,context, describeThrowable(e), stacktrace,className,method);
	}


	/**
	 * 查找与堆栈匹配的应用信息并记录崩溃
	 */
	void handleCrash(Context context, Throwable e,String className ,String method) {
		// A null or empty result means no app is registered, and nothing is reported.
		List<AppInfo> appInfos = loadAppInfos(context);
		if (appInfos == null || appInfos.size() == 0){
			return;
		}
		String stackTraceString = getTraceText(e);
		if(stackTraceString == null || "".equals(stackTraceString)){
			return;
		}
		for (AppInfo appInfo : appInfos) {
			// The first app whose filters match wins. Matching splits the trace on newlines, so
			// the <br/> replacement has to come after it.
			if (matchesStackLines(appInfo.getStackFilters(), stackTraceString)) {
				stackTraceString = stackTraceString.replaceAll("\n","<br/>");
				sendReport(appInfo, context, e, stackTraceString,className,method);
				return;
			}
		}

		// Fallback when no filter matched: the trace keeps its plain newlines and is filed under
		// the default app info. A ServiceException2 while obtaining that info drops the report.
		if (stackTraceString.contains("com.amap.api.col")) {
			try {
				sendReport(EncodeUtil.getDefaultAppInfo(), context, e, stackTraceString,className,method);
			} catch (ServiceException2 e1) {
				e1.printStackTrace();
			}
		}

	}

	/**
	 * True when any trimmed line of the trace passes matchesStackFrame. Null input gives false,
	 * and any thrown error is printed and also yields false.
	 */
	public static boolean matchesStackLines(String[] filters,
											String stackTraceString) {
		boolean flag = false;
		if (filters == null || stackTraceString== null){
			return flag;
		}
		try {
			String[] stacks = stackTraceString.split("\n");
			for (String stack : stacks) {
				String sk = stack.trim();
				if(matchesStackFrame(filters,sk)){
					flag = true;
					break;
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return flag;
	}

	protected void setAppInfo(AppInfo appInfo) {
		this.appInfo = appInfo;
	}

	/**
	 * 栈的校验
	 */
	public static boolean matchesStackFrame(String[] filters, String stackFrame) {
		boolean result = false;
		if (filters == null || stackFrame == null){
			return false;
		}
		try {
			for (String filter : filters){
				// Example: with filter com.example, the frame at com.example.Foo.bar(Foo.java:10)
				// passes. It starts with at, contains com.example. and ends with a parenthesis.
				// Any frame mentioning uncaughtException is rejected.
				stackFrame = stackFrame.trim();
				result = stackFrame.startsWith("at ")
						&& stackFrame.contains(filter + ".")
						&& stackFrame.endsWith(")")
						&& !stackFrame.contains("uncaughtException");
				if(result){
					return result;
				}
			}
		}catch (Throwable e){
			e.printStackTrace();
		}
		return result;
	}


	private String describeThrowable(Throwable throwable){
		return throwable.toString();
	}

	private List<AppInfo> loadAppInfos(Context context) {
		List<AppInfo> list = null;
		try {
			// Locking the main Looper object serializes this load with the cache write in
			// buildAndSendReport, which locks the same object.
			synchronized (Looper.getMainLooper()) {
				AppInfoLoader appInfoLoader = new AppInfoLoader(context,false);
				list =  appInfoLoader.load();
			}
		}catch (Throwable e){
			e.printStackTrace();
		}
		return list;
	}


	/**
	 * Returns null if building the trace throws, and handleCrash treats that like an empty trace.
	 */
	protected String getTraceText(Throwable crashException) {
		String stacktrace = null;
		try{
			stacktrace = getStackTraceString(crashException);
		}catch (Throwable e){
			e.printStackTrace();
		}
		return stacktrace;
	}

	public static String getStackTraceString(Throwable e){
		return EncodeUtil.getStackTrace(e);
	}


	/**
	 * Stores encodeStr under key encryptString only if no entry exists yet, so a repeated trace is
	 * written once. Returns true only after a new entry is committed and flushed. Returns false
	 * for an existing key, for a directory that cannot be created, and for any error.
	 */
	private boolean writeToCache(Context context, String encryptString,
								  String typeCode, String encodeStr, RecordWriter writer) {
		boolean flag = false;
		DiskLruCache cache = null;
		DiskLruCache.Snapshot snapshot = null;
		DiskLruCache.Editor editor = null;
		OutputStream out = null;
		try {
			String cacheDir = ReporterFactory.getCacheFilePath(context,typeCode);
			File dir = new File(cacheDir);
			if (!dir.exists() && !dir.mkdirs()) {
			    return flag;
			}
			cache = DiskLruCache.open(dir, 1, 1,20480);
			// The listener is installed before any edit, so results from this cache reach the
			// RecordWriter through SenderCallback.
			cache.setResultListener(getCallback(writer));
			snapshot = cache.get(encryptString);
			if (snapshot == null) {
				byte[] bytes = EncodeUtil.toBytes(encodeStr);
				editor = cache.edit(encryptString);
				out = editor.newOutputStream(0);
				out.write(bytes);
				editor.commit();
				flag = true;
				cache.flush();
			} else {
				flag = false;
			}
		} catch (IOException e) {
			e.printStackTrace();
			flag = false;
		} catch (Throwable throwable) {
			throwable.printStackTrace();
			flag = false;
		}finally{
			// Stream, snapshot and cache are closed separately, so a failure in one close does not
			// skip the others.
			if(out != null){
				try {
					out.close();
				}catch (Throwable e){
					e.printStackTrace();
				}
			}
			if(snapshot != null){
				try {
					snapshot.close();
				}catch (Throwable e){
					e.printStackTrace();
				}
			}
			if(cache != null){
				if(!cache.isClosed()) {
					try {
						cache.close();
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
			}
		}
		return flag;
	}

	void buildAndSendReport(AppInfo appInfo, Context context, String errorMessage,
									String stacktrace, String className, String method) {
		setAppInfo(appInfo);
		String systemInfo = ReportFormatter.getSystemInfo();
		String appInfoString = formatAppInfo(context, appInfo);
		String deviceInfo = DeviceInfo.getDeviceInfo(context);
		// Device, app and system info are gathered before this check, but an empty error message
		// still aborts with nothing stored.
		if (errorMessage == null || "".equals(errorMessage)) {
			return;
		}
		int type = getType();
		StringBuilder sb = new StringBuilder();
		// Example: className A and method m give the prefix class:A method:m$<br/> before the
		// trace. A null className makes the text start at method:.
		if(className != null){
			sb.append("class:");
			sb.append(className);
		}
		if(method != null){
			sb.append(" method:");
			sb.append(method);
			sb.append("$");
			sb.append("<br/>");
		}
		sb.append(stacktrace);
		// The key comes from the trace alone, not the prefix, so the same trace reported from
		// another class or method maps to the same cache entry.
		String encryptString = encryptData(stacktrace);
		String report = ReportFormatter.buildReport(deviceInfo, appInfoString, systemInfo,
				type, errorMessage, sb.toString());
		if (report == null || "".equals(report)){
			return;
		}
		String encodeStr = readStoredContent(context, report);
		String typeCode = getTypeName();
		// The cache write and the record save run under the same lock as loadAppInfos, so
		// concurrent reporters do them one at a time.
		synchronized (Looper.getMainLooper()) {
			RecordWriter writer = new RecordWriter(context);
			boolean flag = writeToCache(context, encryptString, typeCode , encodeStr, writer);
			reportResult(writer, appInfo.getProductName(),encryptString, type, flag);
		}
	}

	public static String formatAppInfo(Context context, AppInfo appInfo) {
		return ReportFormatter.formatAppInfo(context, appInfo);
	}

	private String readStoredContent(Context context, String content) {
		String removeString = null;
		try {
			removeString = FileStorage.encode(context, EncodeUtil.toBytes(content));
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return removeString;
	}

	private void reportResult(RecordWriter writer, String productName, String encryptString, int type, boolean flag) {
		// The record starts at status 0 and is keyed by the same value as the cache entry.
		Record record = ReporterFactory.createRecord(type);
		record.setStatus(0);
		record.setProductName(productName);
		record.setKey(encryptString);
		writer.saveRecord(record);
	}


	class SenderCallback implements ResultListener {

		private RecordWriter sender;

		SenderCallback(RecordWriter writer) {
			this.sender = writer;
		}

		@Override
		public void onResult(String context) {
			try {
				this.sender.updateRecord(context, ReporterFactory.getReporterClass(getType()));
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

}
