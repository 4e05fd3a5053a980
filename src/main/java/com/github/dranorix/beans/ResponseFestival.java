/*
 * Holds one festival record deserialized from JSON, with each field bound by @SerializedName to a
 * key of the same name, plain getters and setters, and no logic of its own. In MiddleObserver,
 * showFestivalNotice reads getFestivalNoticeSwitch and getFestivalName from the object
 * FestivalUtils.getCurrentFestival returns. It also passes the whole object to
 * FestivalUtils.matchesUserType and to NoticeNotifier.showNotification. Implementing Serializable
 * lets instances be put into an Intent extra or a Bundle, or be written by Java serialization.
 */
package com.github.dranorix.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Fields are mutable and unsynchronized, so an instance shared across threads needs outside
 * coordination. JSON keys missing from the payload leave int and long fields at 0 and String
 * fields null.
 */
public class ResponseFestival implements Serializable {
  // 节日id
  @SerializedName("festivalId")
  private int festivalId;
  // 节日开始时间
  @SerializedName("festivalBeginDate")
  private long festivalBeginDate;
  // 节日结束时间
  @SerializedName("festivalEndDate")
  private long festivalEndDate;
  // 节日名称
  @SerializedName("festivalName")
  private String festivalName;
  // 弹窗图片URL
  @SerializedName("festivalBannerPic")
  private String festivalBannerPic;
  // 弹窗标题
  @SerializedName("festivalNoticeTitle")
  private String festivalNoticeTitle;
  // 弹窗文本
  @SerializedName("festivalNoticeDescription")
  private String festivalNoticeDescription;
  // 弹窗文本开始时间
  @SerializedName("festivalNoticeBegin")
  private long festivalNoticeBegin;
  // 弹窗文本结束时间
  @SerializedName("festivalNoticeEnd")
  private long festivalNoticeEnd;
  // 通知图标URL
  @SerializedName("festivalNoticePic")
  private String festivalNoticePic;
  // 节日类型
  @SerializedName("festivalType")
  private int festivalType;
  // 节日背景URL
  @SerializedName("festivalPageBackground")
  private String festivalPageBackground;
  // 节日文本区域文字颜色
  @SerializedName("festivalTextColor")
  private String festivalTextColor;
  // 节日购买方式
  @SerializedName("festivalPriceType")
  private int festivalPriceType;
  // 节日购买官方订阅组ID
  @SerializedName("festivalSubscribeId")
  private String festivalSubscribeId;
  // 节日购买广告URL
  @SerializedName("festivalUrl")
  private String festivalUrl;
  // 是否展示图标
  @SerializedName("festivalIconSwitch")
  private int festivalIconSwitch;
  // 弹窗显示开关
  @SerializedName("festivalBannerSwitch")
  private int festivalBannerSwitch;
  // 推送通知开关
  // 0 - 关闭
  @SerializedName("festivalNoticeSwitch")
  private int festivalNoticeSwitch;
  // 节日展示用户范围
  @SerializedName("festivalUserType")
  private int festivalUserType;
  // 节日图标URL
  @SerializedName("festivalIconPic")
  private String festivalIconPic;
  // 弹窗显示限制次数
  @SerializedName("festivalBannerLimit")
  private int festivalBannerLimit;
  // 节日页面顶部背景图
  @SerializedName("festivalPageHeader")
  private String festivalPageHeader;
  /**
   * Bound to the JSON key festivalMonthId; stays null when that key is missing.
   */
  @SerializedName("festivalMonthId")
  private String festivalMonthId;
  /**
   * Bound to festivalYearId; null when the payload omits that key.
   */
  @SerializedName("festivalYearId")
  private String festivalYearId;
  /**
   * Bound to festivalMonthSub; null when absent from the JSON.
   */
  @SerializedName("festivalMonthSub")
  private String festivalMonthSub;
  /**
   * Bound to festivalYearSub; null when absent from the JSON.
   */
  @SerializedName("festivalYearSub")
  private String festivalYearSub;
  /**
   * Bound to festivalMonthDesc; null when absent from the JSON.
   */
  @SerializedName("festivalMonthDesc")
  private String festivalMonthDesc;
  /**
   * Bound to festivalYearDesc, the last of the 29 fields; null when absent.
   */
  @SerializedName("festivalYearDesc")
  private String festivalYearDesc;

  /**
   * Gson uses a no-arg constructor when one exists, so any field initializer added later would
   * become the default for keys missing from the JSON.
   */
  public ResponseFestival() {}

  /**
   * Takes all 29 fields positionally, in declaration order. Neighbouring parameters often share a
   * type: festivalName, festivalBannerPic, festivalNoticeTitle and festivalNoticeDescription are
   * all String. A swapped argument therefore compiles without any error.
   */
  public ResponseFestival(
      int festivalId,
      long festivalBeginDate,
      long festivalEndDate,
      String festivalName,
      String festivalBannerPic,
      String festivalNoticeTitle,
      String festivalNoticeDescription,
      long festivalNoticeBegin,
      long festivalNoticeEnd,
      String festivalNoticePic,
      int festivalType,
      String festivalPageBackground,
      String festivalTextColor,
      int festivalPriceType,
      String festivalSubscribeId,
      String festivalUrl,
      int festivalIconSwitch,
      int festivalBannerSwitch,
      int festivalNoticeSwitch,
      int festivalUserType,
      String festivalIconPic,
      int festivalBannerLimit,
      String festivalPageHeader,
      String festivalMonthId,
      String festivalYearId,
      String festivalMonthSub,
      String festivalYearSub,
      String festivalMonthDesc,
      String festivalYearDesc) {
    // Each argument is stored exactly as given, with no null or range check.
    this.festivalId = festivalId;
    this.festivalBeginDate = festivalBeginDate;
    this.festivalEndDate = festivalEndDate;
    this.festivalName = festivalName;
    this.festivalBannerPic = festivalBannerPic;
    this.festivalNoticeTitle = festivalNoticeTitle;
    this.festivalNoticeDescription = festivalNoticeDescription;
    this.festivalNoticeBegin = festivalNoticeBegin;
    this.festivalNoticeEnd = festivalNoticeEnd;
    this.festivalNoticePic = festivalNoticePic;
    this.festivalType = festivalType;
    this.festivalPageBackground = festivalPageBackground;
    this.festivalTextColor = festivalTextColor;
    this.festivalPriceType = festivalPriceType;
    this.festivalSubscribeId = festivalSubscribeId;
    this.festivalUrl = festivalUrl;
    this.festivalIconSwitch = festivalIconSwitch;
    this.festivalBannerSwitch = festivalBannerSwitch;
    this.festivalNoticeSwitch = festivalNoticeSwitch;
    this.festivalUserType = festivalUserType;
    this.festivalIconPic = festivalIconPic;
    this.festivalBannerLimit = festivalBannerLimit;
    this.festivalPageHeader = festivalPageHeader;
    this.festivalMonthId = festivalMonthId;
    this.festivalYearId = festivalYearId;
    this.festivalMonthSub = festivalMonthSub;
    this.festivalYearSub = festivalYearSub;
    this.festivalMonthDesc = festivalMonthDesc;
    this.festivalYearDesc = festivalYearDesc;
  }

  /**
   * Getters are listed alphabetically rather than in field order, and each returns its field
   * unchanged.
   */
  public int getFestivalBannerLimit() {
    return festivalBannerLimit;
  }

  public String getFestivalBannerPic() {
    return festivalBannerPic;
  }

  public int getFestivalBannerSwitch() {
    return festivalBannerSwitch;
  }

  /**
   * Returned as parsed; the class never compares it with festivalEndDate, so a begin value after
   * the end value is kept.
   */
  public long getFestivalBeginDate() {
    return festivalBeginDate;
  }

  public long getFestivalEndDate() {
    return festivalEndDate;
  }

  public String getFestivalIconPic() {
    return festivalIconPic;
  }

  public int getFestivalIconSwitch() {
    return festivalIconSwitch;
  }

  public int getFestivalId() {
    return festivalId;
  }

  public String getFestivalMonthDesc() {
    return festivalMonthDesc;
  }

  public String getFestivalMonthId() {
    return festivalMonthId;
  }

  public String getFestivalMonthSub() {
    return festivalMonthSub;
  }

  /**
   * MiddleObserver appends this to a log string with +, so a null name appears in that entry as
   * the text null.
   */
  public String getFestivalName() {
    return festivalName;
  }

  /**
   * As with the festival dates, this is not checked against festivalNoticeEnd anywhere in the
   * class.
   */
  public long getFestivalNoticeBegin() {
    return festivalNoticeBegin;
  }

  public String getFestivalNoticeDescription() {
    return festivalNoticeDescription;
  }

  public long getFestivalNoticeEnd() {
    return festivalNoticeEnd;
  }

  public String getFestivalNoticePic() {
    return festivalNoticePic;
  }

  /**
   * MiddleObserver skips the notice only when this is exactly 0. Any other value, including a
   * negative one, passes that check.
   */
  public int getFestivalNoticeSwitch() {
    return festivalNoticeSwitch;
  }

  public String getFestivalNoticeTitle() {
    return festivalNoticeTitle;
  }

  public String getFestivalPageBackground() {
    return festivalPageBackground;
  }

  public String getFestivalPageHeader() {
    return festivalPageHeader;
  }

  public int getFestivalPriceType() {
    return festivalPriceType;
  }

  public String getFestivalSubscribeId() {
    return festivalSubscribeId;
  }

  public String getFestivalTextColor() {
    return festivalTextColor;
  }

  /**
   * Plain int that is 0 when the JSON omits festivalType; no set of allowed values is enforced
   * here.
   */
  public int getFestivalType() {
    return festivalType;
  }

  public String getFestivalUrl() {
    return festivalUrl;
  }

  /**
   * Plain int that is 0 when the JSON omits festivalUserType; any filtering by user type happens
   * outside this class.
   */
  public int getFestivalUserType() {
    return festivalUserType;
  }

  public String getFestivalYearDesc() {
    return festivalYearDesc;
  }

  public String getFestivalYearId() {
    return festivalYearId;
  }

  public String getFestivalYearSub() {
    return festivalYearSub;
  }

  /**
   * Setters, also in alphabetical order, assign without validation; for example,
   * setFestivalBannerLimit(-1) stores -1.
   */
  public void setFestivalBannerLimit(int festivalBannerLimit) {
    this.festivalBannerLimit = festivalBannerLimit;
  }

  public void setFestivalBannerPic(String festivalBannerPic) {
    this.festivalBannerPic = festivalBannerPic;
  }

  public void setFestivalBannerSwitch(int festivalBannerSwitch) {
    this.festivalBannerSwitch = festivalBannerSwitch;
  }

  public void setFestivalBeginDate(long festivalBeginDate) {
    this.festivalBeginDate = festivalBeginDate;
  }

  public void setFestivalEndDate(long festivalEndDate) {
    this.festivalEndDate = festivalEndDate;
  }

  public void setFestivalIconPic(String festivalIconPic) {
    this.festivalIconPic = festivalIconPic;
  }

  public void setFestivalIconSwitch(int festivalIconSwitch) {
    this.festivalIconSwitch = festivalIconSwitch;
  }

  public void setFestivalId(int festivalId) {
    this.festivalId = festivalId;
  }

  public void setFestivalMonthDesc(String festivalMonthDesc) {
    this.festivalMonthDesc = festivalMonthDesc;
  }

  public void setFestivalMonthId(String festivalMonthId) {
    this.festivalMonthId = festivalMonthId;
  }

  public void setFestivalMonthSub(String festivalMonthSub) {
    this.festivalMonthSub = festivalMonthSub;
  }

  /**
   * Null is accepted here and would later be concatenated as null in the notice log.
   */
  public void setFestivalName(String festivalName) {
    this.festivalName = festivalName;
  }

  public void setFestivalNoticeBegin(long festivalNoticeBegin) {
    this.festivalNoticeBegin = festivalNoticeBegin;
  }

  public void setFestivalNoticeDescription(String festivalNoticeDescription) {
    this.festivalNoticeDescription = festivalNoticeDescription;
  }

  public void setFestivalNoticeEnd(long festivalNoticeEnd) {
    this.festivalNoticeEnd = festivalNoticeEnd;
  }

  public void setFestivalNoticePic(String festivalNoticePic) {
    this.festivalNoticePic = festivalNoticePic;
  }

  /**
   * Setting 0 makes MiddleObserver.showFestivalNotice return at its switch check, before logging
   * or notifying for this festival.
   */
  public void setFestivalNoticeSwitch(int festivalNoticeSwitch) {
    this.festivalNoticeSwitch = festivalNoticeSwitch;
  }

  public void setFestivalNoticeTitle(String festivalNoticeTitle) {
    this.festivalNoticeTitle = festivalNoticeTitle;
  }

  public void setFestivalPageBackground(String festivalPageBackground) {
    this.festivalPageBackground = festivalPageBackground;
  }

  public void setFestivalPageHeader(String festivalPageHeader) {
    this.festivalPageHeader = festivalPageHeader;
  }

  public void setFestivalPriceType(int festivalPriceType) {
    this.festivalPriceType = festivalPriceType;
  }

  public void setFestivalSubscribeId(String festivalSubscribeId) {
    this.festivalSubscribeId = festivalSubscribeId;
  }

  public void setFestivalTextColor(String festivalTextColor) {
    this.festivalTextColor = festivalTextColor;
  }

  public void setFestivalType(int festivalType) {
    this.festivalType = festivalType;
  }

  public void setFestivalUrl(String festivalUrl) {
    this.festivalUrl = festivalUrl;
  }

  public void setFestivalUserType(int festivalUserType) {
    this.festivalUserType = festivalUserType;
  }

  public void setFestivalYearDesc(String festivalYearDesc) {
    this.festivalYearDesc = festivalYearDesc;
  }

  public void setFestivalYearId(String festivalYearId) {
    this.festivalYearId = festivalYearId;
  }

  /**
   * As with every setter here, the value replaces the field directly and nothing else is notified
   * of the change.
   */
  public void setFestivalYearSub(String festivalYearSub) {
    this.festivalYearSub = festivalYearSub;
  }
}
