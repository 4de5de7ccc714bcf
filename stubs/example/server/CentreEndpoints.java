// Part of the stand-in for the app's web servers (see AppServer): the parents' centre endpoints (album lists, album
// detail, favourites, search, the tracks' audio files, praise and the points exchange), each computing its answer from
// the request, the server's data ("albums", "keywords", "favourites", "exchanges", "scores", "ageCategories") and what
// was posted.
package example.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class CentreEndpoints {

    private CentreEndpoints() {
    }

    static void register(final AppServer server) {
        final JSONObject data = server.data();

        // Albums of a category, one page (page counts from 0, row albums a page): [BestAlbumDTO].
        AppServer.Endpoint packages = new AppServer.Endpoint() {
            public Object answer(AppServer.Request r) {
                JSONArray all = new JSONArray();
                for (Object o : AppServer.array(data, "albums")) {
                    if (r.param("cid").equals(((JSONObject) o).getString("Cid"))) {
                        all.add(info(data, (JSONObject) o, r.param("uid")));
                    }
                }
                int row = AppServer.number(r.param("row"), 20);
                int from = Math.min(all.size(), AppServer.number(r.param("page"), 0) * row);
                return new JSONArray(all.subList(from, Math.min(all.size(), from + row)));
            }
        };
        server.on("api.example/ResCategory/Getpackage", packages);
        server.on("service.example/ResCategory/Getpackage", packages);

        // Albums exchanged for points (IsNeedScore), the first rows of them: [BestAlbumDTO].
        AppServer.Endpoint payPackages = new AppServer.Endpoint() {
            public Object answer(AppServer.Request r) {
                JSONArray out = new JSONArray();
                for (Object o : AppServer.array(data, "albums")) {
                    if (((JSONObject) o).getBooleanValue("IsNeedScore") && out.size() < AppServer.number(r.param("rows"), 20)) {
                        out.add(info(data, (JSONObject) o, r.param("uid")));
                    }
                }
                return out;
            }
        };
        server.on("service.example/ResCategory/GetPayPackage", payPackages);
        server.on("api.example/ResCategory/GetPayPackage", payPackages); // the recommend page's premium section

        // The latest updated albums, newest first, one page: [BestAlbumDTO].
        server.on("api.example/ResCategory/GetRecentlyPackage", new AppServer.Endpoint() {
            public Object answer(AppServer.Request r) {
                JSONArray out = new JSONArray();
                for (Object o : AppServer.page(newest(data), r)) {
                    out.add(info(data, (JSONObject) o, r.param("uid")));
                }
                return out;
            }
        });

        // The tracks of a type (restype 0 all, 1 audio, 2 video) of the latest updated albums, one page:
        // [BestAlbumItemDTO].
        server.on("api.example/ResCategory/GetRecentlyItem", new AppServer.Endpoint() {
            public Object answer(AppServer.Request r) {
                JSONArray tracks = new JSONArray();
                for (JSONObject album : newest(data)) {
                    for (Object o : AppServer.array(album, "Items")) {
                        if (ofType((JSONObject) o, AppServer.number(r.param("restype"), 0))) {
                            tracks.add(o);
                        }
                    }
                }
                return items(data, AppServer.page(tracks, r), r.param("uid"));
            }
        });

        // The first track of each album of a category: [BestAlbumItemDTO].
        server.on("api.example/ResCategory/GetpackageTopItem", new AppServer.Endpoint() {
            public Object answer(AppServer.Request r) {
                JSONArray out = new JSONArray();
                for (Object o : AppServer.array(data, "albums")) {
                    JSONArray items = AppServer.array((JSONObject) o, "Items");
                    if (r.param("cid").equals(((JSONObject) o).getString("Cid")) && items.size() > 0) {
                        out.add(items.get(0));
                    }
                }
                return out;
            }
        });

        // One album and its tracks as the user sees them: {info: BestAlbumDTO, items: [BestAlbumItemDTO]}.
        AppServer.Endpoint single = new AppServer.Endpoint() {
            public Object answer(AppServer.Request r) {
                JSONObject album = album(data, r.param("packageid"));
                if (album == null) {
                    return null;
                }
                JSONObject out = new JSONObject();
                out.put("info", info(data, album, r.param("uid")));
                out.put("items", items(data, AppServer.array(album, "Items"), r.param("uid")));
                return out;
            }
        };
        server.on("content.example/ResCategory/GetPackageSingle", single);
        server.on("media.example/ResCategory/GetPackageSingle", single); // the cartoon albums ask here
        server.on("api.example/ResCategory/GetPackageSingle", single); // the recommend page's cartoons ask here
        server.on("service.example/ResCategory/GetPackageSingle", single); // audio messages and AlbumListFragment ask here
        server.on("service-host.example/ResCategory/GetPackageSingle", single); // NotificationService's audio notices ask here

        // Favourite (iscollect=true) or unfavourite the tracks guid (comma separated) for a user: true.
        server.on("api.kidsapp.example/ResCategory/UserResCollect", new AppServer.Endpoint() {
            public Object answer(AppServer.Request r) {
                JSONArray mine = AppServer.array(AppServer.object(data, "favourites"), r.param("uid"));
                for (String guid : r.param("guid").split(",")) {
                    mine.remove(guid);
                    if ("true".equals(r.param("iscollect")) && track(data, guid) != null) {
                        mine.add(guid);
                    }
                }
                return Boolean.TRUE;
            }
        });

        // A user's favourite tracks: [BestAlbumItemDTO].
        server.on("media.example/ResCategory/GetUserCollect", new AppServer.Endpoint() {
            public Object answer(AppServer.Request r) {
                JSONArray out = new JSONArray();
                for (Object guid : AppServer.array(AppServer.object(data, "favourites"), r.param("uid"))) {
                    out.add(track(data, (String) guid));
                }
                return items(data, out, r.param("uid"));
            }
        });

        // Hot search words: ["word", ...].
        server.on("api.example/KeyWord/GetKeyWord", new AppServer.Endpoint() {
            public Object answer(AppServer.Request r) {
                return AppServer.array(data, "keywords");
            }
        });

        // Tracks whose name holds the text (restype 0 all, 1 audio, 2 video), at most count, each with its album's
        // IsNeedScore (false once this user has exchanged the album): [BestAlbumItemDTO].
        server.on("api.example/Res/Query", new AppServer.Endpoint() {
            public Object answer(AppServer.Request r) {
                String text = r.param("text").toLowerCase(Locale.ROOT);
                JSONArray out = new JSONArray();
                for (Object a : AppServer.array(data, "albums")) {
                    JSONObject album = (JSONObject) a;
                    for (Object o : AppServer.array(album, "Items")) {
                        JSONObject item = (JSONObject) ((JSONObject) o).clone();
                        if (text.length() > 0 && item.getString("Name").toLowerCase(Locale.ROOT).contains(text)
                                && ofType(item, AppServer.number(r.param("restype"), 0))
                                && out.size() < AppServer.number(r.param("count"), 20)) {
                            item.put("IsNeedScore", album.getBooleanValue("IsNeedScore")
                                    && !exchanged(data, album, r.param("uid")));
                            out.add(item);
                        }
                    }
                }
                return items(data, out, r.param("uid"));
            }
        });

        // Praise of an album: {code: "0", msg}, the album's PraiseCount one up.
        server.on("content.example/ResCategory/AlbumPraise", new AppServer.Endpoint() {
            public Object answer(AppServer.Request r) {
                JSONObject album = album(data, r.param("albumid"));
                JSONObject out = new JSONObject();
                out.put("code", album == null ? "1" : "0");
                out.put("msg", album == null ? "no album" : "ok");
                if (album != null) {
                    album.put("PraiseCount", album.getIntValue("PraiseCount") + 1);
                }
                return out;
            }
        });

        // Exchange an album for the user's points: {Status: "1"} and the points taken when the user has enough,
        // else {Status: "0", Msg}.
        server.on("api.example/Score/ExchangeOneAlbum", new AppServer.Endpoint() {
            public Object answer(AppServer.Request r) {
                JSONObject album = album(data, r.param("albumid"));
                JSONObject score = Endpoints.score(data, r.param("uid"));
                JSONArray exchanged = AppServer.array(AppServer.object(data, "exchanges"), r.param("uid"));
                JSONObject out = new JSONObject();
                if (album == null || score.getIntValue("Score") < album.getIntValue("Score")) {
                    out.put("Status", "0");
                    out.put("Msg", "积分不足");
                    return out;
                }
                if (!exchanged.contains(album.getString("Id"))) {
                    score.put("Score", score.getIntValue("Score") - album.getIntValue("Score"));
                    exchanged.add(album.getString("Id"));
                    album.put("ExchangeCount", String.valueOf(AppServer.number(album.getString("ExchangeCount"), 0) + 1));
                }
                out.put("Status", "1");
                return out;
            }
        });

        // Albums a user has exchanged: [BestAlbumDTO].
        server.on("service.example/Score/GetExchangeAlbumList", new AppServer.Endpoint() {
            public Object answer(AppServer.Request r) {
                JSONArray out = new JSONArray();
                for (Object id : AppServer.array(AppServer.object(data, "exchanges"), r.param("uid"))) {
                    out.add(info(data, album(data, (String) id), r.param("uid")));
                }
                return out;
            }
        });

        // Categories for an age code (split_age; -1 every age), from "ageCategories": [{Cid, Name, Picurl}].
        server.on("api.example/ResCategory/GetAgeCategory", new AppServer.Endpoint() {
            public Object answer(AppServer.Request r) {
                int age = AppServer.number(r.param("ages"), -1);
                JSONArray out = new JSONArray();
                for (Object o : AppServer.array(data, "ageCategories")) {
                    JSONObject category = (JSONObject) ((JSONObject) o).clone();
                    if (age == -1 || AppServer.array(category, "Ages").contains(age)) {
                        category.remove("Ages");
                        out.add(category);
                    }
                }
                return out;
            }
        });

        // Each track's audio file at its ResUrl: bytes made from the track's data.
        for (Object a : AppServer.array(data, "albums")) {
            for (Object o : AppServer.array((JSONObject) a, "Items")) {
                final JSONObject item = (JSONObject) o;
                URI uri = URI.create(item.getString("ResUrl"));
                server.on(uri.getHost() + uri.getRawPath(), new AppServer.Endpoint() {
                    public Object answer(AppServer.Request r) {
                        return audio(item);
                    }
                });
            }
        }
    }

    /** The audio bytes of a track: an ID3 tag naming it, then frames filled from its guid. */
    static byte[] audio(JSONObject item) {
        byte[] tag = ("ID3" + item.getString("Name")).getBytes(StandardCharsets.UTF_8);
        byte[] out = new byte[tag.length + 4096];
        System.arraycopy(tag, 0, out, 0, tag.length);
        byte[] fill = item.getString("Guid").getBytes(StandardCharsets.UTF_8);
        for (int i = tag.length; i < out.length; i++) {
            out[i] = fill[i % fill.length];
        }
        return out;
    }

    /** An album as lists show it: no tracks, whether this user has exchanged it. */
    private static JSONObject info(JSONObject data, JSONObject album, String uid) {
        JSONObject out = (JSONObject) album.clone();
        out.remove("Items");
        out.put("UserIsExchange", exchanged(data, album, uid));
        return out;
    }

    /** Whether this user has exchanged the album for points. */
    private static boolean exchanged(JSONObject data, JSONObject album, String uid) {
        return AppServer.array(AppServer.object(data, "exchanges"), uid).contains(album.getString("Id"));
    }

    /** Whether a track is of the asked type: 0 all, 1 audio, 2 video (ResType 1). */
    private static boolean ofType(JSONObject item, int type) {
        return type == 0 || (type == 2) == (item.getIntValue("ResType") == 1);
    }

    /** The albums, the latest updated first. */
    private static List<JSONObject> newest(JSONObject data) {
        List<JSONObject> albums = new ArrayList<JSONObject>();
        for (Object o : AppServer.array(data, "albums")) {
            albums.add((JSONObject) o);
        }
        albums.sort((a, b) -> b.getString("UpdateTime").compareTo(a.getString("UpdateTime")));
        return albums;
    }

    /** Tracks as this user sees them: IsCollect when in the user's favourites. */
    private static JSONArray items(JSONObject data, JSONArray tracks, String uid) {
        JSONArray mine = AppServer.array(AppServer.object(data, "favourites"), uid);
        JSONArray out = new JSONArray();
        for (Object o : tracks) {
            JSONObject item = (JSONObject) ((JSONObject) o).clone();
            item.put("IsCollect", mine.contains(item.getString("Guid")));
            out.add(item);
        }
        return out;
    }

    static JSONObject album(JSONObject data, String id) {
        for (Object o : AppServer.array(data, "albums")) {
            if (id.equals(((JSONObject) o).getString("Id"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    static JSONObject track(JSONObject data, String guid) {
        for (Object a : AppServer.array(data, "albums")) {
            for (Object o : AppServer.array((JSONObject) a, "Items")) {
                if (guid.equals(((JSONObject) o).getString("Guid"))) {
                    return (JSONObject) o;
                }
            }
        }
        return null;
    }
}
