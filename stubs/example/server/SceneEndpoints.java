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

        // An animation package: a zip in the layout the app unpacks into its animation folder (PandaAudio/animation4,
        // read by AnimationConfigLoader and Panda), one folder per animation of its data entry
        // ({"folder","id","symbol"}): config.cfg (id, symbol type the stroke recognizer answers, then Panda's frame
        // action fields), default.dat (one frame of one shape), shapes.cfg and shapes/shape1.pic (blank placeholder
        // art); 404 when it is not listed.
        server.on("downloads.example/animpackage/anim4.0.zip", new AppServer.Endpoint() {
            public Object answer(AppServer.Request r) throws Exception {
                JSONArray animations = data.getJSONObject("animPackages").getJSONArray("anim4.0.zip");
                if (animations == null) {
                    return null;
                }
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                ZipOutputStream zip = new ZipOutputStream(bytes);
                for (int i = 0; i < animations.size(); i++) {
                    JSONObject animation = animations.getJSONObject(i);
                    String folder = animation.getString("folder") + "/";
                    put(zip, folder + "config.cfg", ("# id, symbol type, sound, append segment, pause on last frame,"
                            + " priority, start frame, end frame, start position\n" + animation.getString("id") + ","
                            + animation.getString("symbol") + ",null,0,0,3,0,0,0\n").getBytes(StandardCharsets.UTF_8));
                    put(zip, folder + "default.dat", "0,0,0,0,1,1,0,0\n;\n".getBytes(StandardCharsets.UTF_8));
                    put(zip, folder + "shapes.cfg", "0,0,1,1\n".getBytes(StandardCharsets.UTF_8));
                    put(zip, folder + "shapes/shape1.pic", Endpoints.png((r.path + folder).hashCode()));
                }
                zip.close();
                return bytes.toByteArray();
            }
        });
    }

    private static void put(ZipOutputStream zip, String path, byte[] content) throws java.io.IOException {
        zip.putNextEntry(new ZipEntry(path));
        zip.write(content);
        zip.closeEntry();
    }
}
