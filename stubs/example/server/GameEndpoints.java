// Part of the stand-in for the app's web servers (see AppServer): the endpoints of the older panda scene and the
// floating player (media-service.example) and the challenges' results (games.example), answered from the data's "game"
// section (its challenge questions are SceneEndpoints').
package example.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class GameEndpoints {

    private GameEndpoints() {
    }

    static void register(final AppServer server) {
        final JSONObject game = server.data().getJSONObject("game");

        // A pushed play list ("push_url" of a JPush notification): {"items":[...]} of the list with this id.
        server.on("media-service.example/ResCategory/GetPushItems", new AppServer.Endpoint() {
            public Object answer(AppServer.Request r) {
                JSONArray items = game.getJSONObject("pushLists").getJSONArray(r.param("id"));
                if (items == null) {
                    return null;
                }
                JSONObject answer = new JSONObject();
                answer.put("items", items);
                return answer;
            }
        });

        // The items of a subject channel (music, story, poetry, math) or of the recommended list:
        // {"items":[...]} of that channel in the data.
        AppServer.Endpoint channel = new AppServer.Endpoint() {
            public Object answer(AppServer.Request r) {
                JSONArray items = game.getJSONObject("channels").getJSONArray(r.param("category"));
                JSONObject answer = new JSONObject();
                answer.put("items", items == null ? new JSONArray() : items);
                return answer;
            }
        };
        server.on("media-service.example/ResCategory/GetChannelItems", channel);
        server.on("media-service.example/ResCategory/GetRecommendItems", channel);

        // A challenge's result (uid, gid, level, score), kept as that player's of the game: {"overPercent": "N%"}, the
        // share of the game's other players whose result (level, then score) is lower.
        server.on("games.example/Game/GetPoetryPk", new AppServer.Endpoint() {
            public Object answer(AppServer.Request r) {
                JSONArray results = AppServer.array(game, "pkScores");
                JSONObject mine = new JSONObject();
                for (String key : new String[] { "uid", "gid" }) {
                    mine.put(key, r.param(key));
                }
                mine.put("level", AppServer.number(r.param("level"), 0));
                mine.put("score", AppServer.number(r.param("score"), 0));
                int others = 0;
                int beaten = 0;
                for (Object o : results.toArray()) {
                    JSONObject other = (JSONObject) o;
                    if (mine.getString("gid").equals(other.getString("gid"))) {
                        if (mine.getString("uid").equals(other.getString("uid"))) {
                            results.remove(other);
                        } else {
                            others++;
                            int level = Integer.compare(mine.getIntValue("level"), other.getIntValue("level"));
                            beaten += level > 0 || (level == 0 && mine.getIntValue("score") > other.getIntValue("score")) ? 1 : 0;
                        }
                    }
                }
                results.add(mine);
                JSONObject answer = new JSONObject();
                answer.put("overPercent", (others == 0 ? 0 : beaten * 100 / others) + "%");
                return answer;
            }
        });
    }
}
