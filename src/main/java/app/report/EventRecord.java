package app.report;

public class EventRecord {
    /**
     * -1 marks a record not yet stored; only negative ids are inserted.
     */
    public int id = -1;
    public int type;
    public String name;
    public String value;
    public int count;
    public int flag;

    public EventRecord(int type, String name, String value, int count, int flag) {
        this.type = type;
        this.name = name;
        this.value = value;
        this.count = count;
        this.flag = flag;
    }

    public EventRecord() {
    }
}
