/*
 * Turns events into encrypted report strings held in EventRecord rows and moves them to the server
 * through StatManager's statistics API. Rows are either queued in EventStore (type 1000 from
 * saveEvent, type 21 from uploadLearnData) or sent at once by reportAndUpload, which queues them
 * only if the post fails. uploadRecords and uploadDayLive drain the queue: they query one type,
 * post a payload, and delete the queried rows only in the success callback, so a failed post
 * leaves the rows for a later pass. The upload methods are static synchronized and so serialize on
 * the class.
 */
package app.stats;

import app.report.EventRecord;
import app.report.ReportBase;
import app.report.ReportInfo;
import app.storage.EventStore;

import app.strings.StringDecoder2;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.common.statistics.api.StatManager;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class StatUploader {

    /**
     * type becomes the record's priority, and count is fixed at 1; every report* overload ends
     * here and queues the event rather than sending it.
     */
    public static void reportWithType(Context context, String eventSource, String eventCategory, String eventAction,
                                      String eventLabel, String eventValue, int type, String dynamicParam1, String dynamicParam2, String dynamicParam3) {
        saveEvent(context, eventSource, eventCategory, eventAction, eventLabel, eventValue, type, 1, dynamicParam1, dynamicParam2, dynamicParam3);
    }

    public static void reportDefaultType(Context context, String eventSource, String eventCategory, String eventAction,
                                         String eventLabel, String eventValue, String dynamicParam1, String dynamicParam2, String dynamicParam3) {
        // The default type means priority 0, the lowest rank produced by this chain.
        reportWithType(context, eventSource, eventCategory, eventAction, eventLabel, eventValue, 0, dynamicParam1, dynamicParam2, dynamicParam3);
    }

    public static void reportWithExtra(Context context, String eventSource, String eventCategory, String eventAction,
                                       String eventLabel, String eventValue, String dynamicParam) {
        // Missing extras are passed as null, which saveEvent skips, so the reporter keeps its own
        // values for those parameters.
        reportWithTwoExtras(context, eventSource, eventCategory, eventAction, eventLabel, eventValue, dynamicParam, null);
    }

    public static void reportWithTwoExtras(Context context, String eventSource, String eventCategory, String eventAction,
                                           String eventLabel, String eventValue, String dynamicParam1, String dynamicParam2) {
        reportDefaultType(context, eventSource, eventCategory, eventAction, eventLabel, eventValue, dynamicParam1, dynamicParam2, null);
    }

    public static void reportBasic(Context context, String eventSource, String eventCategory, String eventAction,
                                   String eventLabel, String eventValue) {
        reportWithExtra(context, eventSource, eventCategory, eventAction, eventLabel, eventValue, null);
    }

    /**
     * Any exception, for example from encryption or the store, is printed and the event is dropped
     * without retry.
     */
    public static void saveEvent(Context context, String eventSource, String eventCategory, String eventAction,
                                 String eventLabel, String eventValue, int priority, int count,
                                 String dynamicParam1, String dynamicParam2, String dynamicParam3) {
        try {
            ReportInfo reporter = new ReportInfo(context, eventSource, eventCategory, eventAction, eventLabel, eventValue);

            if (dynamicParam1 != null) {
                reporter.setDynamicParam1(dynamicParam1);
            }
            if (dynamicParam2 != null) {
                reporter.setDynamicParam2(dynamicParam2);
            }
            if (dynamicParam3 != null) {
                reporter.setDynamicParam3(dynamicParam3);
            }

            String reportData = reporter.encryptedReport();

            EventRecord config = new EventRecord();
            // 1000 is the type uploadRecords queries, so these rows are sent by that method.
            config.type = 1000;
            config.data = reportData;
            config.createTime = ReportBase.timestamp();
            config.priority = priority;
            config.count = count;

            List<EventRecord> records = new ArrayList<>();
            records.add(config);
            EventStore.getInstance(context).saveRecords(records);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the same record as saveEvent but sends it through uploadList; the row reaches the
     * store only if the post reports an error.
     */
    public static void reportAndUpload(Context context, String eventSource, String eventCategory, String eventAction,
                                       String eventLabel, String eventValue, int priority, int count,
                                       String dynamicParam1, String dynamicParam2, String dynamicParam3)
    {
        try {
            ReportInfo reporter = new ReportInfo(context, eventSource, eventCategory, eventAction, eventLabel, eventValue);

            if (dynamicParam1 != null) {
                reporter.setDynamicParam1(dynamicParam1);
            }
            if (dynamicParam2 != null) {
                reporter.setDynamicParam2(dynamicParam2);
            }
            if (dynamicParam3 != null) {
                reporter.setDynamicParam3(dynamicParam3);
            }

            String reportData = reporter.encryptedReport();

            EventRecord config = new EventRecord();
            config.type = 1000;
            config.data = reportData;
            config.createTime = ReportBase.timestamp();
            config.priority = priority;
            config.count = count;

            List<EventRecord> records = new ArrayList<>();
            records.add(config);
            uploadList(context, records);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks from the list's end backwards, taking at most limit items, so the newest-appended rows
     * come first. With 10 records and limit 6, i runs from 9 down to 4; the separator goes before
     * every item except the first. A limit of 0 or less yields only the opening and closing
     * strings, and null yields a fixed string.
     */
    public static String buildRecordString(List<EventRecord> records, int limit) {
        if (records == null) {
            return StringDecoder2.decode( -67502065231095L );
        }
        StringBuffer sb = new StringBuffer();
        sb.append( StringDecoder2.decode( -67506360198391L ));
        for (int i = records.size() - 1; i >= Math.max(0, records.size() - limit); i--) {
            if (i != records.size() - 1) {
                sb.append( StringDecoder2.decode( -67514950132983L ));
            }
            sb.append(records.get(i).data);
        }
        sb.append( StringDecoder2.decode( -67523540067575L ));
        return sb.toString();
    }

    // 直接上传记录，失败时存入 EventStore
    public static synchronized void uploadList(Context context, @Nullable List<EventRecord> records) {
        // Sends only each record's data field, as a JSON array of strings built by Gson; the
        // success callback does nothing.
        try {
            if (records == null || records.isEmpty()) return;

            List<String> dataList = new ArrayList<>();
            for (EventRecord bean : records) {
                dataList.add(bean.data);
            }

            String payload = new Gson().toJson(dataList);
            if (TextUtils.isEmpty(payload)) return;

            // 构建请求头
            HashMap<String, String> headers = new HashMap<>();
            try {
                headers.put( StringDecoder2.decode( -67373216212215L ), StringDecoder2.decode( -67429050787063L ));
            } catch (Exception e) {
                e.printStackTrace();
            }

            final String url = StatManager.getInstance().getStatisticsApi().getAdLogUrl();
            // The error callback saves this same list object, so it stores whatever the list holds
            // when the callback runs.
            final List<EventRecord> uploadedSnapshot = records;
            StatManager.getInstance().getStatisticsApi().post(url, payload, headers, response -> {
            }, error -> {
                  // Rows from reportAndUpload keep type 1000, so saving them here hands them to
                  // uploadRecords for a retry.
                  try {
                    EventStore storage = EventStore.getInstance(context);
                    storage.saveRecords(uploadedSnapshot);
                  } catch (Exception exception) {
                      exception.printStackTrace();
                  }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从数据库读取最近的日活记录并上传
     */
    public static synchronized void uploadDayLive(Context context) {
        // Type 21 rows come from uploadLearnData. Only the six newest go into the body, but the
        // success callback deletes every queried row, including any beyond those six.
        try {
            EventStore storage = EventStore.getInstance(context);
            List<EventRecord> records = storage.queryByType(21);
            String json = buildRecordString(records, 6);
            if (TextUtils.isEmpty(json)) return;

            HashMap<String, String> headers = new HashMap<>();
            try {
                headers.put( StringDecoder2.decode( -66797690594551L ), StringDecoder2.decode( -66853525169399L ));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The current time in milliseconds follows a separator on the URL, so each request URL
            // differs.
            final String url = StatManager.getInstance().getStatisticsApi().getDayLiveUrl() +  StringDecoder2.decode( -66926539613431L ) + System.currentTimeMillis();
            final List<EventRecord> uploadedSnapshot = records;
            StatManager.getInstance().getStatisticsApi().post(url, json, headers, response -> {
                try {
                    EventStore storage2 = EventStore.getInstance(context);
                    storage2.deleteRecords(uploadedSnapshot);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }, error -> {
                 error.printStackTrace();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存学习统计数据，等待上传
     */
    public static synchronized void uploadLearnData(Context context) {
        // Despite the name, only stores a type 21 row for uploadDayLive; priority and count are
        // left at the record's defaults.
        try {
            String learnData = StatManager.getInstance().getStatisticsApi().getDataStatLearnBean(context).encryptedReport();

            EventRecord config = new EventRecord();
            config.type = 21;
            config.data = learnData;
            config.createTime = ReportBase.timestamp();

            List<EventRecord> records = new ArrayList<>();
            records.add(config);
            EventStore.getInstance(context).saveRecords(records);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static synchronized void uploadRecords(Context context) {
        try {
            EventStore storage = EventStore.getInstance(context);
            List<EventRecord> records = storage.queryByType(1000);
            // Used by the comparator to turn createTime strings into instants; the zone is fixed
            // so order does not depend on the device zone.
            SimpleDateFormat sdf = new SimpleDateFormat( StringDecoder2.decode( -66978079220983L ), Locale.ENGLISH);
            sdf.setTimeZone(TimeZone.getTimeZone( StringDecoder2.decode( -67089748370679L )));
            // Higher priority sorts first; at equal priority the later createTime sorts first. For
            // example, priority 2 beats 0, and 10:00 beats 09:00. If either string fails to parse,
            // the priority checks are skipped and Long.compare(0, 1) returns -1, so o1 ranks
            // first.
            Collections.sort(records, new Comparator<EventRecord>() {
                @Override
                public int compare(EventRecord o1, EventRecord o2) {
                    long date1Long = 1;
                    long date2Long = 0;
                    try {
                        Date date1 = sdf.parse(o1.createTime);
                        Date date2 = sdf.parse(o2.createTime);
                        if (o1.priority < o2.priority) return +1;
                        if (o1.priority > o2.priority) return -1;
                        if (date1 != null) date1Long = date1.getTime();
                        if (date2 != null) date2Long = date2.getTime();
                    } catch (ParseException e1) {
                        e1.printStackTrace();
                    }
                    return Long.compare(date2Long, date1Long);
                }
            });
            // A limit of 0 means a batch of at most 50. A negative limit makes subList throw, and
            // the outer catch ends the call.
            int maxSize = StatManager.getInstance().getStatisticsApi().getLimitNumber() == 0 ? 50 : StatManager.getInstance().getStatisticsApi().getLimitNumber();
            // subList is a view of records, so it is copied below before being handed to the
            // callback.
            List<EventRecord> limitedRecords = records.subList(0, Math.min(maxSize, records.size()));

            List<String> dataList = new ArrayList<>();
            if (limitedRecords != null && !limitedRecords.isEmpty()) {
                for (EventRecord bean : limitedRecords) {
                    dataList.add(bean.data);
                }
            }

            // Nothing queued means no request is made.
            if (dataList.isEmpty()) {
                return;
            }

            String payload = new Gson().toJson(dataList);
            if (TextUtils.isEmpty(payload)) return;

            HashMap<String, String> headers = new HashMap<>();
            try {
                headers.put( StringDecoder2.decode( -67115518174455L ), StringDecoder2.decode( -67171352749303L ));
            } catch (Exception e) {
                e.printStackTrace();
            }

            final String url = StatManager.getInstance().getStatisticsApi().getAdLogUrl();
            // 上传成功后删除本次上传的记录
            final List<EventRecord> queriedRecords = new ArrayList<>(limitedRecords);
            StatManager.getInstance().getStatisticsApi().post(url, payload, headers, response -> {
                try {
                    EventStore storage2 = EventStore.getInstance(context);
                    storage2.deleteRecords(queriedRecords);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            },  error -> {
                 // On error nothing is deleted, so the same rows are picked up again by the next
                 // call.
                 error.printStackTrace();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
