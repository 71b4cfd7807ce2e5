/*
 * Builds a call-statistics record by writing string entries into the inherited params map, and
 * each setter returns this so calls can be chained. startMonitor must run before endMonitor,
 * because endMonitor measures elapsed time from the stored startTime.
 */
package app.monitor;

public class CallStatistic extends StatisticBase {
    public final static String TYPE = "CALL_STATISTIC";

    //开始计时的时间
    public long startTime;

    @Override
    public String getType() {
        return TYPE;
    }

    /**
     * 接口名
     */
    @Override
    public CallStatistic setApiName(String apiName) {
        params.put("apiName", apiName);
        return this;
    }

    /**
     * 调用次数
     */
    public CallStatistic setCallTimes(int callTimes) {
        params.put("callTimes", String.valueOf(callTimes));
        return this;
    }

    /**
     * 调用方
     */
    public CallStatistic setCaller(String caller) {
        params.put("caller", caller);
        return this;
    }

    /**
     * 结束计时，耗时以秒计
     */
    public CallStatistic endMonitor() {
        long endTime = System.currentTimeMillis();
        // Integer division truncates to whole seconds: 2500 ms elapsed gives 2, and 999 ms gives
        // 0.
        long costTime = (endTime - startTime) / 1000;
        params.put("monitorEndTime", String.valueOf(endTime));
        params.put("monitorCostTime", String.valueOf(costTime));
        return this;
    }

    /**
     * 开始计时
     */
    public CallStatistic startMonitor(long startTime) {
        this.startTime = startTime;
        params.put("monitorStartTime", String.valueOf(startTime));
        return this;
    }

    /**
     * 服务名
     */
    public CallStatistic setService(String service) {
        params.put("service", service);
        return this;
    }

    /**
     * 版本
     */
    @Override
    public CallStatistic setVersion(String version) {
        params.put("version", version);
        return this;
    }
}
