/*
 * Fluent parameter collector: the setters write into one ordered map and return this for chaining,
 * and a repeated key replaces its value but keeps its first position.
 */
package app.monitor;

import java.util.LinkedHashMap;

/**
 * Base of the statistics parameter builders: collects the parameters in their order of setting.
 */
public abstract class StatisticBase implements StatisticParams {
    protected final LinkedHashMap<String, String> params = new LinkedHashMap<>();

    public StatisticBase setApiName(String apiName) {
        params.put("apiName", apiName);
        return this;
    }

    public StatisticBase setVersion(String version) {
        params.put("version", version);
        return this;
    }

    @Override
    public LinkedHashMap<String, String> build() {
        // A fresh copy, so later setter calls don't change maps already built.
        return new LinkedHashMap<>(params);
    }
}
