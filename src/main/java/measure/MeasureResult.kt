/*
 * Holds one AR measurement (its mode, value, unit, poses, time and description) and turns it into
 * display text. formatValue picks a template by mode and, for distance and area, a unit label by
 * unit. Both the template and the label come from StringDecoder.decode, and the template is then
 * filled with String.format.
 */
package measure

import com.huawei.hiar.ARPose
import com.cyroro.gccljsw.StringDecoder
import com.cyroro.gccljsw.ar.model.MeasureMode
import com.cyroro.gccljsw.ar.model.MeasureUnit

/**
 * 测量结果数据类
 * @param mode 测量模式
 * @param value 测量值
 * @param unit 测量单位
 * @param points 测量点列表
 * @param timestamp 测量时间戳
 * @param description 测量描述
 */
data class MeasureResult(
    val mode: MeasureMode,
    val value: Float,
    val unit: MeasureUnit,
    val points: List<ARPose>,
    val timestamp: Long = System.currentTimeMillis(),
    val description: String = ""
) {
    // 格式化输出
    fun formatValue(): String {
        return when (mode) {
            // The value and the unit label are passed to format in that order.
            MeasureMode.DISTANCE -> {
                val unitText = when (unit) {
                    MeasureUnit.MILLIMETER -> StringDecoder.decode("", "")
                    MeasureUnit.CENTIMETER -> StringDecoder.decode("", "")
                    MeasureUnit.METER -> StringDecoder.decode("", "")
                }
                StringDecoder.decode("", "").format(value, unitText)
            }
            // Area repeats the distance steps, using its own labels and its own template.
            MeasureMode.AREA -> {
                val unitText = when (unit) {
                    MeasureUnit.MILLIMETER -> StringDecoder.decode("", "")
                    MeasureUnit.CENTIMETER -> StringDecoder.decode("", "")
                    MeasureUnit.METER -> StringDecoder.decode("", "")
                }
                StringDecoder.decode("", "").format(value, unitText)
            }
            // Angle ignores unit and formats the value alone.
            MeasureMode.ANGLE -> {
                StringDecoder.decode("", "").format(value)
            }
        }
    }
}
