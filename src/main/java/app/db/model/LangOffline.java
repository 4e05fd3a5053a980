/*
 * Plain record of one offline language entry, with an id, an expression, its content and an
 * integer type.
 */
package app.db.model;

public class LangOffline {
    public long id;
    public String expr;
    public String content;
    public int type;
    public String getExpr() {
        return expr;
    }
    public String getContent() {
        return content;
    }
    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The no-argument constructor leaves id and type at 0 and both strings null.
     */
    public LangOffline(){}
    public LangOffline(long id, String expr, String content, int type) {
        this.id = id;
        this.expr = expr;
        this.content = content;
        this.type = type;
    }



}
