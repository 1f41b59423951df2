/*
 * Declares an empty class with no fields or methods.
 */
package cn.com.talrevex.miria.monitor.alarm;

public class AlarmFactory {

}
