/*
 * Converts between millisecond timestamps and date text using the default locale and time zone,
 * and derives calendar fields and day differences. The parse functions never throw: a parse error
 * or a null result falls back to the current time. Each call builds a fresh SimpleDateFormat or
 * Calendar, so no formatter state is shared between calls or threads.
 */
package com.zaltabex.libbasecoreui.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.abs

object DateTimeUtils {
    /**
     * 将日期文本转换为时间戳，日期文本的模式为 "yyyy/M/d"
     * @return 日期文本对应的时间戳，解析失败则返回当前时间戳
     */
    fun String.dateToTimestamp(): Long {
        // 使用 SimpleDateFormat 解析日期文本
        val dateFormat = SimpleDateFormat("yyyy/M/d", Locale.getDefault())

        // 如果解析成功，返回时间戳；否则使用当前时间戳
        return dateFormat.runCatching {
            // runCatching catches the ParseException from bad text. The default formatter is
            // lenient, so "2024/13/1" rolls over to 2025/1/1 instead of failing.
            parse(this@dateToTimestamp) ?: Date()
        }.getOrDefault(Date()).time
    }

    /**
     * 将时间文本转换为时间戳，时间文本的模式为 "yyyy年MM月dd日 HH:mm"
     * @return 时间文本对应的时间戳，解析失败则返回当前时间戳
     */
    fun String.timeToTimestamp(): Long {
        // 使用 SimpleDateFormat 解析日期文本
        val dateFormat = SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.getDefault())
        // 尝试解析日期文本为日期对象
        // 如果解析成功，返回时间戳；否则使用当前时间戳
        return dateFormat.runCatching {
            // The literal 年, 月 and 日 characters must appear in the text, e.g. "2024年01月05日 14:30".
            // Otherwise the result is the current time.
            parse(this@timeToTimestamp) ?: Date()
        }.getOrDefault(Date()).time
    }

    /**
     * 将时间文本转换为时间戳
     * @param pattern 时间文本的模式，eg:"yyyy年MM月dd日 HH:mm"
     * @return 时间文本对应的时间戳，解析失败或模式无效则返回当前时间戳
     */
    fun String.toTimestamp(pattern: String): Long {
        // 尝试解析日期文本为日期对象
        // 如果解析成功，返回时间戳；否则使用当前时间戳
        return runCatching {
            // 使用 SimpleDateFormat 解析日期文本
            val dateFormat = SimpleDateFormat(pattern, Locale.getDefault())
            // The formatter is built inside runCatching, so an invalid pattern also falls back to
            // the current time instead of throwing.
            dateFormat.parse(this@toTimestamp) ?: Date()
        }.getOrDefault(Date()).time
    }


    /**
     * 将时间戳转换为文本格式
     * @return 时间戳对应的文本格式，如 "2024/1/1"
     */
    fun Long.toDate(): String {
        // The output uses the same pattern dateToTimestamp parses, so the text round-trips at day
        // precision.
        return SimpleDateFormat("yyyy/M/d", Locale.getDefault()).format(Date(this))
    }

    /**
     * 将时间戳转换为文本格式
     * @return 时间戳对应的文本格式，如 "2024年01月01日 14:30"
     */
    fun Long.toDateTime(): String {
        // This is the inverse of timeToTimestamp. Seconds are dropped, so the round trip is exact
        // only to the minute.
        return SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.getDefault()).format(Date(this))
    }

    /**
     * 计算两个时间戳的差异，并格式化为日期文本形式
     * @param currentTimestamp 当前时间戳
     * @param pastTimestamp 过去的时间戳
     * @return 时间戳差异的日期文本形式
     */
    fun calculateTimeDifferenceToDate(currentTimestamp: Long, pastTimestamp: Long): String {
        val difference = currentTimestamp - pastTimestamp
        // toDays truncates toward zero: 47 hours gives 1 day, and -47 hours gives -1.
        val days = TimeUnit.MILLISECONDS.toDays(difference)

        return when {
            // Years and months are counted as 365 and 30 days. For example, 400 days gives "1年",
            // 45 days gives "1月", 0 gives "今天", and -5 gives "5天". Because of abs, past and future
            // differences read the same.
            abs(days) >= 365 -> "${abs(days) / 365}年"    // 超过一年的时间差用年表示
            abs(days) >= 30 -> "${abs(days) / 30}月"      // 超过一个月的时间差用月表示
            days == 0L -> "今天"                            // 同一天
            else -> "${abs(days)}天"                      // 不足30天
        }
    }

    /**
     * 计算两个时间戳的差异，以天数为单位
     * @param currentTimestamp 当前时间戳
     * @param pastTimestamp 过去的时间戳
     * @return 时间戳差异的天数
     */
    fun calculateTimeDifference(currentTimestamp: Long, pastTimestamp: Long): Long {
        val difference = currentTimestamp - pastTimestamp
        // abs makes the argument order irrelevant. Partial days are truncated, so 23 hours gives
        // 0.
        return abs(TimeUnit.MILLISECONDS.toDays(difference))  // 将毫秒转换为天数
    }

    /**
     * 获取当前日期的年份
     */
    fun currentYear(): Int {
        return Calendar.getInstance()[Calendar.YEAR]
    }
    /**
     * 获取当前日期的月份(1-12)
     */
    fun currentMonth(): Int {
        // Calendar.MONTH is zero-based, so January's 0 becomes 1.
        return Calendar.getInstance()[Calendar.MONTH] + 1
    }
    /**
     * 获取当前日期的天数(1-31)
     */
    fun currentDay(): Int {
        return Calendar.getInstance()[Calendar.DAY_OF_MONTH]
    }
    /**
     * 将时间戳转换为当前的日(1-31)
     */
    fun Long.toDay(): Int {
        val calendar = Calendar.getInstance()
        // The day is taken in the default time zone, so the same timestamp can give a different
        // day on devices in other zones.
        calendar.timeInMillis = this@toDay
        return calendar[Calendar.DAY_OF_MONTH]
    }
    /**
     * 将时间戳转换为当前的月(1-12)
     */
    fun Long.toMonth(): Int {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = this@toMonth
        return calendar[Calendar.MONTH] + 1
    }
    /**
     * 将时间戳转换为当前的年
     */
    fun Long.toYear(): Int {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis=this@toYear
        return calendar[Calendar.YEAR]
    }
    /**
     * 将时间戳添加若干天
     */
    fun Long.addDays(days: Int): Long {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis=this@addDays
        // Calendar.add carries into the month and year, so adding 1 to Dec 31 gives Jan 1 of the
        // next year. It also keeps the wall-clock time across daylight-saving shifts.
        calendar.add(Calendar.DAY_OF_YEAR, days)
        return calendar.timeInMillis
    }

}
