// Part of the stand-in for the app's web servers (see AppServer): the kids' show endpoints (show lists, rising stars,
// activities and their entries, entry info, plays, praise, shares, reports, comments and the messages they make,
// uploads, a user's shows, profile and photos).
// Entries, comments, uploads and photos live in the data's "showEntries", "showComments", "showUploads" and
// "showPhotos" sections; posts change them.
package example.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

final class ShowEndpoints {

    /** The hosts the show screens call the same paths on. */
    private static final String[] HOSTS = { "api.example", "service.example", "api.service.example",
            "social.example", "kids-audio.example" };

    private ShowEndpoints() {
    }

    private static void on(AppServer server, String path, AppServer.Endpoint endpoint) {
        for (String host : HOSTS) {
            server.on(host + path, endpoint);
        }
    }

    static void register(final AppServer server) {
        final JSONObject data = server.data();

        // Show entries of a list: type 1 most played, 2 newest, 3 recommended; one page (page from 0, rows).
        on(server, "/NetSocial/GetResList", new AppServer.Endpoint() {
            public Object answer(AppServer.Request r) {
                List<JSONObject> list = entries(data, null);
                final String type = r.param("type");
                if ("3".equals(type)) {
                    list.removeIf(e -> !e.getBooleanValue("isRecommend"));
                }
                Collections.sort(list, new Comparator<JSONObject>() {
                    public int compare(JSONObject a, JSONObject b) {
                        return "1".equals(type) ? Long.compare(b.getLongValue("clickcount"), a.getLongValue("clickcount"))
                                : b.getString("resCreateTimeText").compareTo(a.getString("resCreateTimeText"));
                    }
                });
                return AppServer.page(list, r);
            }
        });

        // The rising stars: [UserInfo], one page.
        on(server, "/User/GetRisingStarList", new AppServer.Endpoint() {
            public Object answer(AppServer.Request r) {
                return AppServer.page(new ArrayList<Object>(AppServer.array(data, "showStars")), r);
            }
        });

        // The activities: [{aid, title, intro, content, photourl, vediourl, iscontinue}], one page.
        on(server, "/NetSocial/GetActiviyList", new AppServer.Endpoint() {
            public Object answer(AppServer.Request r) {
                return AppServer.page(new ArrayList<Object>(AppServer.array(data, "showActivities")), r);
            }
        });

        // The entries joined to an activity (type 2) or its videos (type 1), newest first, one page.
        on(server, "/NetSocial/GetActivityResList", new AppServer.Endpoint() {
            public Object answer(AppServer.Request r) {
                List<JSONObject> list = entries(data, null);
                String aid = r.param("activityid");
                String type = r.param("type");
                list.removeIf(e -> !aid.equals(e.getString("activity"))
                        || !type.equals(e.containsKey("acttype") ? e.getString("acttype") : "2"));
                Collections.reverse(list);
                return AppServer.page(list, r);
            }
        });

        // A user's entries, newest first, one page.
        on(server, "/NetSocial/GetUserResList", new AppServer.Endpoint() {
            public Object answer(AppServer.Request r) {
                List<JSONObject> list = entries(data, r.param("uid"));
                Collections.reverse(list);
                return AppServer.page(list, r);
            }
        });

        // One entry, with "praise" telling whether the asking user praised it.
        on(server, "/NetSocial/GetResInfo", new AppServer.Endpoint() {
            public Object answer(AppServer.Request r) {
                JSONObject e = entry(data, r.param("resid"));
                if (e == null) {
                    return "null";
                }
                JSONObject out = (JSONObject) e.clone();
                out.put("praise", e.getJSONArray("praisedBy") != null
                        && e.getJSONArray("praisedBy").contains(r.param("uid")));
                out.put("commentCount", comments(data, e.getString("resid")).size());
                return out;
            }
        });

        // A play of an entry: counted.
        on(server, "/NetSocial/OnClickPlay", new AppServer.Endpoint() {
            public Object answer(AppServer.Request r) {
                return count(data, r.param("resid"), "clickcount");
            }
        });

        // Praise {uid, resid, flag}: once per user; the entry is named by resid or by its file's name.
        on(server, "/NetSocial/Praise", new AppServer.Endpoint() {
            public Object answer(AppServer.Request r) {
                JSONObject in = body(r);
                JSONObject e = entry(data, in.getString("resid"));
                if (e == null) {
                    return "false";
                }
                JSONArray by = AppServer.array(e, "praisedBy");
                if (by.contains(in.getString("uid"))) {
                    return "false";
                }
                by.add(in.getString("uid"));
                e.put("praisecount", e.getLongValue("praisecount") + 1);
                return "true";
            }
        });

        // Comments of an entry, oldest first, one page, with the server's time.
        on(server, "/NetSocialComments/GetList", new AppServer.Endpoint() {
            public Object answer(AppServer.Request r) {
                JSONArray out = AppServer.page(comments(data, r.param("resid")), r);
                for (int i = 0; i < out.size(); i++) {
                    JSONObject c = (JSONObject) out.getJSONObject(i).clone();
                    c.put("servertime", now());
                    out.set(i, c);
                }
                return out;
            }
        });

        // A comment {context, resid, masteruid, slaveruid}: kept, answered as stored.
        on(server, "/NetSocialComments/add", new AppServer.Endpoint() {
            public Object answer(AppServer.Request r) {
                JSONObject in = body(r);
                JSONObject c = new JSONObject();
                c.put("guid", "c-" + (AppServer.array(data, "showComments").size() + 1));
                c.put("resid", in.getString("resid"));
                c.put("masteruid", in.getString("masteruid"));
                c.put("mastername", userName(data, in.getString("masteruid")));
                c.put("slaveruid", in.getString("slaveruid"));
                c.put("slavername", userName(data, in.getString("slaveruid")));
                c.put("content", in.getString("context"));
                c.put("createtime", now());
                AppServer.array(data, "showComments").add(c);
                JSONObject out = (JSONObject) c.clone();
                out.put("servertime", c.getString("createtime"));
                return out;
            }
        });

        // Deletes a comment {guid, uid} of that user.
        on(server, "/NetSocialComments/delete", new AppServer.Endpoint() {
            public Object answer(AppServer.Request r) {
                JSONObject in = body(r);
                JSONArray all = AppServer.array(data, "showComments");
                for (int i = 0; i < all.size(); i++) {
                    JSONObject c = all.getJSONObject(i);
                    if (c.getString("guid").equals(in.getString("guid"))
                            && c.getString("masteruid").equals(in.getString("uid"))) {
                        all.remove(i);
                        return "true";
                    }
                }
                return "false";
            }
        });

        // An uploaded file {filebytes (comma-separated bytes), filename}: kept; answers its guid, quoted.
        AppServer.Endpoint upload = new AppServer.Endpoint() {
            public Object answer(AppServer.Request r) {
                JSONObject in = body(r);
                JSONObject uploads = data.getJSONObject("showUploads");
                if (uploads == null) {
                    uploads = new JSONObject();
                    data.put("showUploads", uploads);
                }
                String guid = "u-" + (uploads.size() + 1);
                JSONObject file = new JSONObject();
                file.put("filename", in.getString("filename"));
                String bytes = in.getString("filebytes");
                file.put("size", bytes == null || bytes.isEmpty() ? 0 : bytes.split(",").length);
                uploads.put(guid, file);
                return "\"" + guid + "\"";
            }
        };
        on(server, "/NetSocial/UploadFiles", upload);

        // An uploaded file becomes an entry of the user {guid, uid, filename, playlength, descuser, picuser}, in an
        // activity too with ActivityResJoin {activity}.
        AppServer.Endpoint join = new AppServer.Endpoint() {
            public Object answer(AppServer.Request r) {
                JSONObject in = body(r);
                JSONObject uploads = data.getJSONObject("showUploads");
                JSONObject result = new JSONObject();
                if (uploads == null || uploads.getJSONObject(in.getString("guid")) == null) {
                    result.put("IsSuccess", false);
                    return result;
                }
                JSONArray all = AppServer.array(data, "showEntries");
                String resid = "r-" + (all.size() + 1);
                JSONObject e = new JSONObject();
                e.put("resid", resid);
                e.put("uid", in.getString("uid"));
                e.put("name", userName(data, in.getString("uid")));
                String name = in.getString("filename");
                e.put("showname", name.endsWith(".mp3") ? name.substring(0, name.length() - 4) : name);
                e.put("filepath", "http://media.example/show/" + resid + ".mp3");
                e.put("playlength", in.getIntValue("playlength"));
                e.put("descUser", in.getString("descuser"));
                e.put("resCreateTimeText", now().substring(0, 16)); // yyyy-MM-dd HH:mm, as the app reads it
                e.put("auditflag", 1);
                if (in.containsKey("activity")) {
                    e.put("activity", in.getString("activity"));
                }
                all.add(e);
                result.put("IsSuccess", true);
                result.put("UploadTime", e.getString("resCreateTimeText"));
                result.put("Resid", resid);
                result.put("ResUrl", resid + ".mp3");
                return result;
            }
        };
        on(server, "/NetSocial/ResJoin", join);
        on(server, "/NetSocial/ActivityResJoin", join);

        // Deletes an entry {uid, resid} of that user.
        on(server, "/NetSocial/Delete", new AppServer.Endpoint() {
            public Object answer(AppServer.Request r) {
                JSONObject in = body(r);
                JSONObject e = entry(data, in.getString("resid"));
                if (e == null || !e.getString("uid").equals(in.getString("uid"))) {
                    return "false";
                }
                AppServer.array(data, "showEntries").remove(e);
                return "true";
            }
        });

        // Renames an entry {uid, resid, name} of that user.
        on(server, "/NetSocial/ModifyResName", new AppServer.Endpoint() {
            public Object answer(AppServer.Request r) {
                JSONObject in = body(r);
                JSONObject e = entry(data, in.getString("resid"));
                if (e == null || !e.getString("uid").equals(in.getString("uid"))) {
                    return "false";
                }
                e.put("showname", in.getString("name"));
                return "true";
            }
        });

        // A share of an entry {uid, islogin, resid}: counted.
        on(server, "/NetSocial/Share", new AppServer.Endpoint() {
            public Object answer(AppServer.Request r) {
                return count(data, body(r).getString("resid"), "sharecount");
            }
        });

        // A report of an entry (resid): counted for the entry's review.
        on(server, "/NetSocial/Complain", new AppServer.Endpoint() {
            public Object answer(AppServer.Request r) {
                return count(data, r.param("resid"), "complaints");
            }
        });

        // The messages to a user: comments on the user's entries and replies to the user by others, newest first,
        // one page: [{msgid, msgType, content "{uid,name}{resid,showname}", createTime}].
        AppServer.Endpoint messages = new AppServer.Endpoint() {
            public Object answer(AppServer.Request r) {
                String uid = r.param("uid");
                List<Object> list = new ArrayList<Object>();
                for (Object o : AppServer.array(data, "showComments")) {
                    JSONObject c = (JSONObject) o;
                    JSONObject e = entry(data, c.getString("resid"));
                    boolean reply = uid.equals(c.getString("slaveruid"));
                    if (e != null && !uid.equals(c.getString("masteruid")) && (reply || uid.equals(e.getString("uid")))) {
                        JSONObject message = new JSONObject();
                        message.put("msgid", c.getString("guid"));
                        message.put("msgType", reply ? "reply" : "comment");
                        message.put("content", "{" + c.getString("masteruid") + "," + c.getString("mastername") + "}{"
                                + e.getString("resid") + "," + e.getString("showname") + "}");
                        message.put("createTime", c.getString("createtime"));
                        list.add(0, message);
                    }
                }
                return AppServer.page(list, r);
            }
        };
        on(server, "/NetSocial/GetUserMsg", messages);
        server.on("app.example/NetSocial/GetUserMsg", messages); // the messages list's summary asks here

        // A user's profile: a rising star's or a registered user's, in UserInfo's shape (iconurl, RisingStar...).
        on(server, "/User/GetUserInfo", new AppServer.Endpoint() {
            public Object answer(AppServer.Request r) {
                for (String section : new String[] { "showStars", "users" }) {
                    for (Object o : AppServer.array(data, section)) {
                        JSONObject u = (JSONObject) o;
                        if (u.getString("uid").equals(r.param("uid"))) {
                            JSONObject out = new JSONObject();
                            for (String key : new String[] { "uid", "name", "sex", "province", "city", "birthday",
                                    "iconurl", "RisingStar", "DescRisingStar" }) {
                                out.put(key, u.get(key));
                            }
                            if (u.containsKey("icon")) {
                                out.put("iconurl", u.getString("icon"));
                            }
                            return out;
                        }
                    }
                }
                return "null";
            }
        });

        // A user's photos [{Resid, ResUrl, UploadTime, Uid}], newest first, one page.
        on(server, "/NetSocial/GetUserPics", new AppServer.Endpoint() {
            public Object answer(AppServer.Request r) {
                List<Object> list = new ArrayList<Object>();
                for (Object o : AppServer.array(data, "showPhotos")) {
                    if (r.param("uid").equals(((JSONObject) o).getString("Uid"))) {
                        list.add(0, o);
                    }
                }
                return AppServer.page(list, r);
            }
        });

        // An uploaded picture {filebytes, filename}: kept with the uploads; answers its guid, quoted.
        on(server, "/NetSocial/UploadPic", upload);

        // Deletes a photo {uid, resid} of that user.
        on(server, "/NetSocial/DeleteUserPic", new AppServer.Endpoint() {
            public Object answer(AppServer.Request r) {
                JSONObject in = body(r);
                for (Object o : AppServer.array(data, "showPhotos")) {
                    JSONObject photo = (JSONObject) o;
                    if (photo.getString("Resid").equals(in.getString("resid"))
                            && photo.getString("Uid").equals(in.getString("uid"))) {
                        AppServer.array(data, "showPhotos").remove(photo);
                        return "true";
                    }
                }
                return "false";
            }
        });

        // An uploaded picture becomes a photo of the user {guid, uid, filename}.
        on(server, "/NetSocial/AddUserPic", new AppServer.Endpoint() {
            public Object answer(AppServer.Request r) {
                JSONObject in = body(r);
                JSONObject uploads = data.getJSONObject("showUploads");
                JSONObject result = new JSONObject();
                result.put("IsSuccess", uploads != null && uploads.getJSONObject(in.getString("guid")) != null);
                if (result.getBooleanValue("IsSuccess")) {
                    JSONArray all = AppServer.array(data, "showPhotos");
                    JSONObject photo = new JSONObject();
                    photo.put("Resid", "p-" + (all.size() + 1));
                    photo.put("ResUrl", "http://media.example/photo/" + in.getString("guid") + "-"
                            + in.getString("filename"));
                    photo.put("UploadTime", now());
                    photo.put("Uid", in.getString("uid"));
                    all.add(photo);
                    result.putAll(photo);
                }
                return result;
            }
        });
    }

    private static JSONObject body(AppServer.Request r) {
        return JSON.parseObject(new String(r.body, StandardCharsets.UTF_8));
    }

    /** The entries (of one user when uid is not null), copies in stored order. */
    private static List<JSONObject> entries(JSONObject data, String uid) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (Object o : AppServer.array(data, "showEntries")) {
            JSONObject e = (JSONObject) o;
            if (uid == null || uid.equals(e.getString("uid"))) {
                list.add(e);
            }
        }
        return list;
    }

    /** The entry of this resid, or of this file name without its extension. */
    private static JSONObject entry(JSONObject data, String id) {
        for (JSONObject e : entries(data, null)) {
            String path = e.getString("filepath");
            String file = path.substring(0, path.lastIndexOf('.'));
            if (e.getString("resid").equals(id) || file.equals(id)) {
                return e;
            }
        }
        return null;
    }

    /** One more of an entry's figure (plays, shares, reports): "true", or "false" when there is no such entry. */
    private static String count(JSONObject data, String resid, String key) {
        JSONObject e = entry(data, resid);
        if (e == null) {
            return "false";
        }
        e.put(key, e.getLongValue(key) + 1);
        return "true";
    }

    private static List<Object> comments(JSONObject data, String resid) {
        List<Object> list = new ArrayList<Object>();
        for (Object o : AppServer.array(data, "showComments")) {
            if (resid.equals(((JSONObject) o).getString("resid"))) {
                list.add(o);
            }
        }
        return list;
    }

    private static String userName(JSONObject data, String uid) {
        JSONObject user = uid == null ? null : Endpoints.findUser(data, "uid", uid);
        return user == null ? "" : user.getString("name");
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
