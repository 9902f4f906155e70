/*
 * Runs tasks after a delay on one lazily created single-thread scheduler reached through
 * getInstance.
 */
package com.torberio.activity.executor;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

//延时执行
public class DelayedTaskExecutor {

    /**
     * One thread, so tasks never overlap.
     */
    private static int poolSize = 1;
    private ScheduledExecutorService scheduler;
    private static volatile DelayedTaskExecutor instance;

    private DelayedTaskExecutor(){
        super();
    }

    /**
     * Runs runnable once after delaytime milliseconds, so 500 means about half a second; the task
     * is dropped once the scheduler is shut down.
     */
    public static void schedule(Runnable runnable,int delaytime){
        if(getInstance().scheduler!=null) {
            getInstance().scheduler.schedule(runnable, delaytime, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Stops all tasks and sets scheduler to null; getInstance builds a new scheduler only while
     * instance is null.
     */
    public static void shutdown(){
        try {
            getInstance().scheduler.shutdownNow();
            getInstance().scheduler = null;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static DelayedTaskExecutor getInstance(){
        if(instance == null){
            synchronized(DelayedTaskExecutor.class){
                if(instance == null){
                    // Setting scheduler before assigning the volatile field keeps readers outside
                    // the lock from seeing it unset.
                    DelayedTaskExecutor created = new DelayedTaskExecutor();
                    created.scheduler = Executors.newScheduledThreadPool(poolSize);
                    instance = created;
                }
                if(getInstance().scheduler==null){
                    getInstance().scheduler = Executors.newScheduledThreadPool(poolSize);
                }
            }
        }
        return instance;
    }

}
