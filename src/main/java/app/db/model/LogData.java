/*
 * Plain record of one stored log entry, with a long id and string fields that describe it. The
 * fields are public, so code may set them directly. Apart from the id, they have getters only.
 */
package app.db.model;

public class LogData {
    public long id;
    public String tag;
    public String message;
    public String detail;
    public String source;
    public String category;
    public String className;
    public String level;
    public String threadName;
    public String stackTrace;

    public String getTag() {
        return tag;
    }

    public String getMessage() {
        return message;
    }

    public String getDetail() {
        return detail;
    }
    public String getSource() {
        return source;
    }
    public String getCategory() {
        return category;
    }
    public String getLevel() {
        return level;
    }
    public String getClassName() {
        return className;
    }
    public String getThreadName() {
        return threadName;
    }
    public String getStackTrace() {
        return stackTrace;
    }
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Leaves the id at 0 and every string field null.
     */
    public LogData() {
    }

    /**
     * Stores each argument in the field of the same name, in order, with no checks, so null
     * strings stay null.
     */
    public LogData(long id, String tag, String message, String detail, String source, String category, String className,
            String level, String threadName, String stackTrace) {
        this.id = id;
        this.tag = tag;
        this.message = message;
        this.detail = detail;
        this.source = source;
        this.category = category;
        this.className = className;
        this.level = level;
        this.threadName = threadName;
        this.stackTrace = stackTrace;
    }


}
