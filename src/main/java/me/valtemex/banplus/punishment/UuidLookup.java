/*
 * Turns a player name into a dashed UUID string. It fetches JSON from the configured UuidLookupUrl
 * with the name appended and reads that object's "id" field. Successful results are kept in a
 * static map for the rest of the class's life, and any handled failure falls back to the name's
 * offline-mode UUID.
 */
package me.valtemex.banplus.punishment;

import me.valtemex.banplus.BansPlus;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.UUID;

public final class UuidLookup
{
    /**
     * Entries are only ever added, never removed, so a name resolved once returns the same UUID
     * until the server restarts.
     */
    private static HashMap<String, String> cache = new HashMap<>();


    /**
     * Only successful lookups are cached, keyed by the exact input string, so a differently cased
     * name triggers a new request. Any failure gives the name's offline-mode UUID, so each name
     * keeps a record of its own, and is retried next call.
     */
    public static String lookupUuid(String input)
    {
        if (cache.containsKey(input))
        {
            return cache.get(input);
        }

        String json = "";

        URL url;
        try
        {
            // The name is appended to the configured value with no separator or encoding, so the
            // config value must end where the name belongs.
            url = new URL(BansPlus.instance.getConfig().getString("UuidLookupUrl") + input);
            InputStream inputStream = url.openStream();
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            StringBuilder jsonString = new StringBuilder();

            String line;

            while ((line = bufferedReader.readLine()) != null)
            {
                jsonString.append(line);
            }
            bufferedReader.close();

            json = jsonString.toString();

            JsonParser parser = new JsonParser();
            JsonElement jElement = parser.parse(json);
            JsonObject jObject = jElement.getAsJsonObject();

            // toString on a JSON string keeps its surrounding quotes, which the next two substring
            // calls remove.
            String uuid = jObject.get("id").toString();
            uuid = uuid.substring(1);
            uuid = uuid.substring(0, uuid.length() - 1);
            StringBuffer uuidBuffer = new StringBuffer(uuid);
            // Each index counts the dashes already inserted, so a 32-character hex id becomes
            // 8-4-4-4-12 groups, 36 characters in total.
            uuidBuffer.insert(8, '-');
            uuidBuffer.insert(13, '-');
            uuidBuffer.insert(18, '-');
            uuidBuffer.insert(23, '-');
            uuid = uuidBuffer.toString();

            cache.put(input, uuid);
            return uuid;
        }
        catch (IOException | IllegalStateException e)
        {
            // Only these two exception types reach this fallback. A response whose "id" is missing
            // would throw a NullPointerException, which propagates to the caller.
            return UUID.nameUUIDFromBytes(("OfflinePlayer:" + input).getBytes(StandardCharsets.UTF_8)).toString();
        }
    }

}
