/*
 * Holds one stored event; id stays -1 until the record is read back from the database, and
 * EventStore inserts only records with id below 0 and deletes only those with id 0 or more.
 */
package app.report;

public class EventRecord {
    public int id = -1;
    public int type;
    public String createTime;
    public String data;
    public int count;
    public int priority;

    public EventRecord(int type, String name, String value, int count, int flag) {
        this.type = type;
        this.createTime = name;
        this.data = value;
        this.count = count;
        this.priority = flag;
    }

    public EventRecord() {
    }
}
