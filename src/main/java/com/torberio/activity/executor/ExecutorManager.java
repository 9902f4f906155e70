/*
 * Keeps one lazily created shared instance holding an ExecutorService, which shutdown stops and
 * clears.
 */
package com.torberio.activity.executor;

import java.util.concurrent.ExecutorService;

public class ExecutorManager {

    private ExecutorService executor;
    private static ExecutorManager instance;

    private ExecutorManager(){
        super();
    }

    /**
     * shutdownNow interrupts running tasks; any exception is printed rather than thrown, so
     * callers never see a failure.
     */
    public static void shutdown(){
        try {
            getInstance().executor.shutdownNow();
            getInstance().executor = null;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Locks only while instance is null and checks again inside, so two callers never build two
     * instances.
     */
    public static ExecutorManager getInstance(){
        if(instance == null){
            synchronized(ExecutorManager.class){
                if(instance == null){
                    instance = new ExecutorManager();
                }
            }
        }
        return instance;
    }



}
