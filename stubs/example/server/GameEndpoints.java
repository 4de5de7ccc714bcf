// Part of the stand-in for the app's web servers (see AppServer): the endpoints of the older panda scene and the
// floating player (media-service.example), answered from the data's "game" section (its challenge questions are
// SceneEndpoints').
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
    }
}
