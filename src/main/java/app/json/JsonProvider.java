package app.json;

import com.google.gson.Gson;

/** The one Gson the network layer converts JSON with. */
public class JsonProvider {
    private static final Gson GSON = new Gson();

    public static Gson get() {
        return GSON;
    }
}
