// Stand-in for the app's server: its state, loaded from stubs/backend/seed.json and changed by calls.
package backend;

import com.google.gson.Gson;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class Store {
    Map<String, String> switches;
    String publish_protocol, certification_protocol, default_avatar, locked_picture;
    List<User> users;
    List<Channel> channels;
    List<Banner> banners;
    List<Post> posts;
    List<Comment> comments;
    List<int[]> follows, black_lists, praises, likes;
    List<Purchase> post_purchases, contact_purchases;
    List<Option> charge_options, first_time_charge_options;
    List<Charge> charges;
    List<Record> coin_records;
    List<Certification> certifications = new ArrayList<>();
    List<Withdrawal> withdrawals = new ArrayList<>();

    static class User {
        int id, gender, contact_price, all_money, is_original;
        String phone, name, avatar, signature, contact_way, alipay_account, alipay_real_name, push_device;
    }

    static class Channel {
        int id;
        String name;
    }

    static class Banner {
        String jump_url, logo_url;
    }

    static class Post {
        int id, author_id, price, read_count, auto_delete, top;
        String title, published_at;
        List<Integer> channels;
        List<Media> media;
    }

    static class Media {
        String type, key, cover_key;
        boolean free;
    }

    static class Comment {
        int id, post_id, user_id, parent_id;
        String content, created_at;
    }

    /** A bought post (post_id) or a bought contact (post_id 0). */
    static class Purchase {
        int user_id, seller_id, post_id, price;
        String title, created_at;
    }

    static class Option {
        String id, app_money, gift_money, rmb_money;
    }

    static class Charge {
        int user_id;
        String order_no, option_id, channel, status, created_at;
    }

    static class Record {
        int user_id;
        String content, created_at;
    }

    static class Certification {
        int user_id;
        String avatar, created_at;
    }

    static class Withdrawal {
        int user_id, coins;
        double rmb;
        String alipay_account, created_at;
    }

    static Store load(Path seed) throws IOException {
        return new Gson().fromJson(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8), Store.class);
    }
}
