/*
 * Maps the integer report type (0, 1 or 2) to its reporter, record class, record and cache
 * directory name, and queues crash handling on the shared executor. Any other type gives null, or
 * an empty name in getTypeName.
 */
package com.amap.api.services.crashreport;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;

public class ReporterFactory {
	public final static String CACHE_DIR = "/a/";
	final static String NAME_ONE = "b";
	final static String NAME_ZERO = "c";
	final static String NAME_TWO = "d";

	static CrashReporter createReporter(Context context, int type) {
		CrashReporter reporter = null;
		switch (type) {
		case 0:
			reporter =  new JavaCrashReporter(type);
			break;
		case 1:
			reporter = new AnrReporter(type);
			break;
		case 2:
			reporter = new NativeCrashReporter(type);
		}
	    return reporter;
	}

	public static Class<? extends Record> getReporterClass(int type) {
		switch (type){
		case 0:
			return CrashRecord.class;
		case 1:
			return AnrRecord.class;
		case 2:
			return NativeRecord.class;
		}
		return null;
	}

	public static String getCacheFilePath(Context context, String fileName) {
		// The path is the app's files directory, then /a/, then the type name, so each type gets
		// its own subdirectory there.
		return context.getFilesDir().getAbsolutePath() + CACHE_DIR + fileName;
	}

	/**
	 * Handling runs later on the executor. With no executor, a shut-down one or a rejected task,
	 * the report is dropped silently. Errors inside the task are only printed.
	 */
	static void submitReport(final Context context, final Throwable e, final int type,final String className,final String methodName) {
		try {
			ExecutorService executorService = ReportManager.getExecutor();
			if (executorService == null || executorService.isShutdown()) {
				return;
			}
			executorService.submit(new Runnable() {
				@Override
				public void run() {
					try {
						CrashReporter reporter = createReporter(context, type);
						if (reporter == null) {
							return;
						}
						reporter.handleCrash(context, e,className,methodName);
					} catch (Throwable throwable) {
						throwable.printStackTrace();
					}
				}
			});
		} catch (RejectedExecutionException rejectedException) {
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}
	
	public static Record createRecord(int type) {
		Record record = null;
		switch (type) {
		case 0:
			record = new CrashRecord();
			break;
		case 1:
			record = new AnrRecord();
			break;
		case 2 :
			record = new NativeRecord();
		}
		return record;
	}

	public static String getTypeName(int type) {
		// Type 0 maps to NAME_ZERO and type 1 to NAME_ONE. CrashReporter uses this name to pick
		// the cache subdirectory.
		String typeName = "";
		switch (type) {
		case 0:
			typeName = NAME_ZERO;
			break;
		case 1:
			typeName = NAME_ONE;
			break;
		case 2 :
			typeName =  NAME_TWO;
		}
		return typeName;
	}
	
}
