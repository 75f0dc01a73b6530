/*
 * Runs two repeating jobs on one shared two-thread scheduler to keep each account's connection
 * alive. The send job writes a heartbeat pack to every account's endpoint and appends a
 * timestamped record to that appKey's queue in heartBeatRecordQueueMap. The check job walks that
 * map and, when an appKey's oldest queued record is 15 seconds old or more, rebuilds its
 * connection and empties its queue. Both jobs catch exceptions per account, so one failing account
 * does not end the loop or the schedule.
 */
package eleme.openapi.ws.sdk.task;

import eleme.openapi.ws.sdk.client.ConnectionManagement;
import eleme.openapi.ws.sdk.config.Context;
import eleme.openapi.ws.sdk.entity.Account;
import eleme.openapi.ws.sdk.entity.HeartBeatRecord;
import eleme.openapi.ws.sdk.entity.UpstreamPack;
import eleme.openapi.ws.sdk.utils.JacksonUtils;
import eleme.openapi.ws.sdk.utils.UpStreamPackBuild;

import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class HeartBeat{
    private static ScheduledExecutorService executorService
            = new ScheduledThreadPoolExecutor(2);

    /**
     * Public and keyed by appKey; each queue is created with capacity 1000.
     */
    public static ConcurrentHashMap<String, ArrayBlockingQueue<HeartBeatRecord>> heartBeatRecordQueueMap
            = new ConcurrentHashMap<>();

    public static void startHeartBeatTask() {
        // First run 1 second after scheduling, then every 4 seconds.
        executorService.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                for (Account account : Context.accounts) {
                    try {
                        UpstreamPack upStreamPack = UpStreamPackBuild.buildHeartBeatPack();
                        HeartBeatRecord heartBeatRecord = new HeartBeatRecord(upStreamPack.getMsgId(),System.currentTimeMillis());
                        // The record is stored only after the send succeeds; a missing endpoint
                        // gives a NullPointerException, which the catch turns into a reconnect.
                        ConnectionManagement.clientEndPointMap.get(account.getAppKey()).sendMessage(JacksonUtils.obj2json(upStreamPack));
                        if(heartBeatRecordQueueMap.containsKey(account.getAppKey())){
                            // ArrayBlockingQueue.add throws IllegalStateException once 1000
                            // records are queued, which also lands in the catch and triggers a
                            // reconnect.
                            heartBeatRecordQueueMap.get(account.getAppKey()).add(heartBeatRecord);
                        }else {
                            ArrayBlockingQueue<HeartBeatRecord> heartBeatRecords = new ArrayBlockingQueue<HeartBeatRecord>(1000);
                            heartBeatRecords.add(heartBeatRecord);
                            heartBeatRecordQueueMap.put(account.getAppKey(),heartBeatRecords);
                        }
                    }catch (Exception ex){
                        //如果出现异常，重新建立链接
                        ConnectionManagement.reBuildConnection(account.getAppKey());
                        Context.elemeSdkLogger.error("heartBeat task error :"+ex.getMessage());
                    }
                }
            }
        }, 1, 4, TimeUnit.SECONDS);
    }

    public static void checkHeartBeatTask() {
        // First run after 5 seconds, then every 10; an exception escaping run would cancel all
        // later runs, hence the catch inside the loop.
        executorService.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                for (Map.Entry<String, ArrayBlockingQueue<HeartBeatRecord>> entry : heartBeatRecordQueueMap.entrySet()) {
                    try {
                        if (!checkHeartBeat(entry.getKey())) {
                            ConnectionManagement.reBuildConnection(entry.getKey());
                            //重建链接后清空心跳队列
                            heartBeatRecordQueueMap.get(entry.getKey()).clear();
                        }
                    }catch (Exception ex){
                        Context.elemeSdkLogger.error("check heartbeat error :"+ex.getMessage());
                    }
                }
            }
        }, 5, 10, TimeUnit.SECONDS);
    }

    /**
     * 检查心跳情况
     * @return 心跳情况
     */
    private static boolean checkHeartBeat(String appKey) {
        //如果没有心跳数据，则返回为正确
        if(heartBeatRecordQueueMap.get(appKey) == null){
            return true;
        }
        // peek reads the oldest queued record without removing it. Example: a record at 100000 ms
        // checked at 114999 gives 14999 < 15000, healthy; at 115000 the difference reaches 15000
        // and the check fails.
        HeartBeatRecord heartBeat = heartBeatRecordQueueMap.get(appKey).peek();
        if (heartBeat == null) {
            //如果没有心跳记录，则返回为正确
            return true;
        }
        //超过15秒则心跳错误
        return System.currentTimeMillis() - heartBeat.getTimeStamp() < 15000;
    }
}
