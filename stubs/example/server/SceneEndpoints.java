// Part of the stand-in for the app's web servers (see AppServer): the endpoints of the panda scene
// (platform.main.PandaMain): the study module's level questions, the play module's animation package and the
// sleep module's bedtime stories. Their data is in the "sceneGames", "animPackages" and "sleepPackage" sections
// of data.json.
package example.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class SceneEndpoints {

    private SceneEndpoints() {
    }

    static void register(final AppServer server) {
        final JSONObject data = server.data();

        // The questions of one level of a game (gid, level): {"games":[{"qid","question","answer"}]}; a level
        // the data lacks has no questions.
        server.on("game-service.example/service/games_level.vc", new AppServer.Endpoint() {
            public Object answer(AppServer.Request r) {
                JSONObject game = data.getJSONObject("sceneGames").getJSONObject(r.param("gid"));
                JSONArray questions = game == null ? null : game.getJSONArray(r.param("level"));
                JSONObject result = new JSONObject();
                result.put("games", questions == null ? new JSONArray() : questions);
                return result;
            }
        });

        // The bedtime stories the sleep module recommends (SleepPackageRequest): [{"Guid","Name","ResUrl",...}].
        server.on("media-service.example/ResCategory/GetSleepPackageItem", new AppServer.Endpoint() {
            public Object answer(AppServer.Request r) {
                JSONArray stories = data.getJSONArray("sleepPackage");
                return stories == null ? new JSONArray() : stories;
            }
        });

        // An animation package: a zip of the files its data entry lists (path -> text); 404 when it is not listed.
        server.on("downloads.example/animpackage/anim4.0.zip", new AppServer.Endpoint() {
            public Object answer(AppServer.Request r) throws Exception {
                JSONObject files = data.getJSONObject("animPackages").getJSONObject("anim4.0.zip");
                if (files == null) {
                    return null;
                }
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                ZipOutputStream zip = new ZipOutputStream(bytes);
                for (String path : files.keySet()) {
                    zip.putNextEntry(new ZipEntry(path));
                    zip.write(files.getString(path).getBytes(StandardCharsets.UTF_8));
                    zip.closeEntry();
                }
                zip.close();
                return bytes.toByteArray();
            }
        });
    }
}
