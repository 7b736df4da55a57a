/*
 * Reads hardware state from Linux sysfs and procfs files: CPU temperature, battery current, online
 * and total CPU core counts, and CPU usage. It also reads signal level and dBm from a
 * SignalStrength object through reflection. Most methods catch their failures and return a default
 * of 0, null or -1 instead of throwing. getCpuUsage keeps the previous /proc/stat tick counts in
 * static fields shared by all callers, so each result depends on the call before it.
 */
package com.zenberia.framework.utils.hardware;

import android.telephony.SignalStrength;

import com.zenberia.framework.utils.FileUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.InputStreamReader;

public class SystemMonitor {
  public static final String TAG = SystemMonitor.class.getSimpleName() + ":alger";

  public static final String THERMAL_ZONE_PREFIX = "thermal_zone";
  public static final String CPU_KEYWORD = "cpu";
  public static final String TEMP_NAME = "temp";
  public static final String TYPE_NAME = "type";

  /**
   * Busy and idle tick counts saved by the most recent successful getCpuUsage call.
   */
  private static long lastTotal = 0;
  private static long lastIdle = 0;
  private static final String PROC_STAT_PATH = "/proc/stat";

  /**
   * Takes the first entry, in listing order, whose type file mentions cpu in any letter case, and
   * reads only that zone's temp. If that reading is unusable the result is 0, even when a later
   * zone could have given a value.
   */
  private static float readCpuTemperature(File thermalZoneDir){
    float temp = 0;
    File zoneDirs[] = thermalZoneDir.listFiles(new FilenameFilter() {
      @Override public boolean accept(File dir, String name) {
        return name.contains(THERMAL_ZONE_PREFIX);
      }
    });

    if(zoneDirs != null && zoneDirs.length != 0) {
      for (File zone : zoneDirs) {
        File typeFile = new File(zone, TYPE_NAME);
        if (!typeFile.exists()) {
          continue;
        }

        if (FileUtils.readText(typeFile).toLowerCase().contains(CPU_KEYWORD)) {
          //find zone
          File tempFile = new File(zone, TEMP_NAME);
          String tempStr = FileUtils.readFirstLine(tempFile);
          // Only all-digit text is parsed, so negative or decimal readings leave 0.
          if(tempStr.matches("^\\d+$")){
            try{
              int tmp = Integer.parseInt(tempStr);
              // Values from 2 to 99 are taken as degrees and values from 1001 to 99999 as
              // millidegrees. Integer division drops the fraction, so 58700 becomes 58. Exactly 1,
              // 100, 1000 or anything outside these ranges leaves 0.
              if(tmp > 1 && tmp < 100){//样本：普通
                temp = tmp;
              }else if(1000 < tmp && tmp < 100000){
                temp = tmp / 1000;//样本：temp	58700
              }
            }catch (Throwable t){
            }
          }
          break;
        }
      }
    }

    return temp;
  }

  /**
   * Returns the reading from the first listed file that exists. If that file's first line does not
   * parse as a long, the result is null and later paths are not tried.
   */
  public static Long readBatteryCurrent(){
    String currentPaths[] = {
        "/sys/class/power_supply/battery/batt_current",
        "/sys/class/power_supply/battery/batt_current",
        "/sys/class/power_supply/battery/current_now",
        "/sys/class/power_supply/battery/batt_chg_current",
        "/sys/class/power_supply/battery/charger_current",
        "/sys/class/power_supply/max17042-0/current_now"
    };

    Long current = null;
    File currentFile = null;
    for(String currentPath : currentPaths){
      currentFile = new File(currentPath);
      if(currentFile.exists()){
        current = readLongFromFile(currentFile);
        Logger.debug(TAG, currentPath, current);
        break;
      }
    }
    return current;
  }

  /**
   * Only the first base that exists as a directory is used. The result is 0 when neither base
   * exists or no cpu zone yields a value.
   */
  public static float getCpuTemperature(){
    String thermalZoneBases[] = {
        "/sys/class/thermal/",
        "/sys/devices/virtual/thermal/"
    };
    File thermalZoneDir = null;
    for(String thermalZoneBase : thermalZoneBases){
      thermalZoneDir = new File(thermalZoneBase);
      if (!thermalZoneDir.exists() || !thermalZoneDir.isDirectory()) {
        continue;
      }

      return  readCpuTemperature(thermalZoneDir);
    }
    return 0;
  }

  /**
   * 获取在线cpu,总共个数
   */
  public static int[] getCpuCoreCounts(){
    int  count = 0;//在线个数
    int total = 0;//总共个数
    Long freq = 0L;
    // Probes cpu0 through cpu15 only. A core counts as online when its scaling_cur_freq reads as a
    // positive number. The result is {online, total}: eight directories with six positive
    // frequency readings give {6, 8}.
    for(int i = 0; i < 16; i++){
      File cpuRootPath = new File("/sys/devices/system/cpu/cpu"+ i);
      if (cpuRootPath.exists()){
        total++;
        File currCpuFreqFile = new File("/sys/devices/system/cpu/cpu"+ i + "/cpufreq/scaling_cur_freq");
        if(currCpuFreqFile.exists()){
          freq = readLongFromFile(currCpuFreqFile);
          if (freq != null && freq > 0){
            count += 1;
          }
        }
      }
    }

    int result[] = new int[2];
    result[0] = count;
    result[1] = total;

    return result;
  }

  /**
   * Parses only the first line. A missing file, an empty file (readLine gives null) or non-numeric
   * text logs at debug level and returns null.
   */
  private static Long readLongFromFile(File file){
    BufferedReader reader = null;
    Long result = null;
    try {
      reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
      result = Long.parseLong(reader.readLine());
    } catch (Throwable e) {
      Logger.debug(TAG, e.toString());
      return null;
    } finally {
      if (reader != null) {
        try {
          reader.close();
        } catch (Throwable e) {
          e.printStackTrace();
        }
      }
    }

    return result;
  }

  public static float getCpuUsage(){
    float loadAvg = -1f;
    BufferedReader reader = null;
    try {
      reader = new BufferedReader(new InputStreamReader(new FileInputStream(PROC_STAT_PATH)));
      // The first line of /proc/stat is the aggregate cpu line, so field 0 is its label. Fields 1
      // to 3 are user, nice and system, field 4 is idle, and fields 5 to 7 are iowait, irq and
      // softirq.
      String lineValues[] = reader.readLine().split("\\s+");
      long idle = Long.parseLong(lineValues[4]);
      long currTotal =
          Long.parseLong(lineValues[1]) + Long.parseLong(lineValues[2]) + Long.parseLong(
              lineValues[3]) + Long.parseLong(lineValues[5]) + Long.parseLong(lineValues[6])
              + Long.parseLong(lineValues[7]);
      // Busy share of elapsed ticks, e.g. busy 100→160 and idle 400→440 give 60 / (40 + 60) = 0.6.
      // The first call compares against zero, so it covers the time since boot.
      // With no tick since the last call there is nothing to divide: the result stays -1.
      long elapsed = idle - lastIdle + (currTotal - lastTotal);
      if (elapsed > 0) {
        loadAvg = 1f * (currTotal - lastTotal) / elapsed;
      }

      Logger.debug(TAG, "loadAvg", loadAvg, currTotal, lastTotal, idle, lastIdle);
      // The baseline is stored only after a successful read, so a failed call keeps the previous
      // one.
      lastTotal = currTotal;
      lastIdle = idle;
    } catch (Throwable e) {
      Logger.error(TAG, e.getMessage());
      return -1f;
    } finally {
      if (reader != null) {
        try {
          reader.close();
        } catch (Throwable e) {
          Logger.error(TAG, e.getMessage());
        }
      }
    }
    return loadAvg;
  }

  /**
   * 获取SignalStrength的level值
   */
  public static int getSignalLevel(SignalStrength signalStrength) {
    int level = 0;
    try {
      // getLevel is looked up among methods declared on SignalStrength and invoked on the given
      // instance. Any failure prints the stack trace and leaves 0.
      level = (int) SignalStrength.class.getDeclaredMethod("getLevel").invoke(signalStrength);
      Logger.debug(TAG, "level",level);
    } catch (Throwable e) {
      e.printStackTrace();
    }

    return level;
  }

  /**
   * 获取SignalStrength的dbm值
   */
  public static int getSignalDbm(SignalStrength signalStrength) {
    int dbm = 0;
    try {
      dbm = (int) SignalStrength.class.getDeclaredMethod("getDbm").invoke(signalStrength);
      Logger.debug(TAG, "dbm",dbm);

      // Positive readings are clamped to 0, so the result is never above 0. A result of 0 can also
      // mean the reflective call failed.
      if(dbm > 0){
        dbm = 0;
      }
    } catch (Throwable e) {
      e.printStackTrace();
    }

    return dbm;
  }
}
