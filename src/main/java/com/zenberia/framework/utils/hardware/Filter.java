/*
 * Decides for one log record, from its level, tag and message, what accept returns. LevelFilter
 * compares level numbers against a fixed threshold, TagFilter compares the record's tag with a
 * fixed tag, and KeywordExcludeFilter looks for a fixed keyword in both the tag and the message.
 */
package com.zenberia.framework.utils.hardware;

import android.text.TextUtils;

import com.zenberia.framework.utils.hardware.Logger.LogLevel;

import java.security.InvalidParameterException;

/**
 * 日志过滤器
 */
public abstract class Filter {

  public abstract boolean accept(Logger.LogLevel level, String tag, String message);

  /**
   * 日志级别过滤器
   */
  public static class LevelFilter extends Filter {
    private LogLevel threshold = null;

    public LevelFilter(LogLevel level) {
      if (level == null) {
        throw new InvalidParameterException("level is null or not valid.");
      }
      threshold = level;
    }

    @Override
    public boolean accept(LogLevel level, String tag, String message) {
      // True only for levels numerically below the threshold: with a threshold of 3, level 2 gives
      // true and level 3 gives false. A null level throws NullPointerException.
      return (level.getLevel() < threshold.getLevel());
    }
  }

  /**
   * 日志标签过滤器
   */
  public static class TagFilter extends Filter {
    private String tag = null;

    public TagFilter(String tag) {
      this.tag = tag;
    }

    @Override
    public boolean accept(LogLevel level, String tag, String message) {
      // With no tag configured, every record gives false. Otherwise the result is true for any tag
      // other than the configured one, including null.
      if (TextUtils.isEmpty(this.tag)) {
        return false;
      }

      return (!this.tag.equals(tag));
    }
  }

  /**
   * 过滤器 -- 关键字匹配
   */
  public static class KeywordExcludeFilter extends Filter {
    private String keyword = null;

    public KeywordExcludeFilter(String keyword) {
      this.keyword = keyword;
    }

    @Override
    public boolean accept(LogLevel level, String tag, String message) {
      boolean ret = true;
      // A null level, or an empty tag or message, skips the keyword check and returns true.
      if (level != null && !TextUtils.isEmpty(tag) && !TextUtils.isEmpty(message)) {
        if (TextUtils.isEmpty(keyword)) {
          ret = false;
        } else {
          ret = !tag.contains(keyword) && !message.contains(keyword);
        }
      }
      return ret;
    }
  }
}
