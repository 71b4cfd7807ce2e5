/*
 * Contract for statistics that carry a type tag and ordered string key-value parameters.
 */
package app.monitor;

import java.util.LinkedHashMap;

public interface StatisticParams {

    String getType();

    LinkedHashMap<String,String> build();

}
