/*
 * Key-value cache with a memory layer and one file per key. Every put overload builds an Entry and
 * goes through the synchronized store. store updates the LruCache and writes the file as an 8-byte
 * expiry, a 1-byte type tag and the encoded payload. Every getter goes through read, which falls
 * back to load on a memory miss and caches what it loads. A null value on put, an expired entry on
 * read and any failed file read all lead to removal. The many same-signature aliases only forward
 * to put, getAsString, getAsObject, getAsBitmap or remove.
 */
package com.torberio.activity.core.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.torberio.activity.util.Md5Util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 应用的键值缓存：内存里保留最近用过的条目，同时写到应用缓存目录下的 CacheManager/ 文件夹，
 * 进程重启后仍然可读。可以存文本、可序列化对象和位图；写入时可给有效期（秒），过期的条目读取时
 * 视为不存在并删除，不给有效期则一直有效。读不到时返回 null。
 */
public class CacheManager {

    /**
     * Type tags are written into each file's header, so changing these values makes existing files
     * load as the wrong kind or be rejected by read.
     */
    private static final byte TYPE_STRING = 1;
    private static final byte TYPE_OBJECT = 2;
    private static final byte TYPE_BITMAP = 3;

    /**
     * volatile so the double-checked lock in get never exposes a half-built instance to another
     * thread.
     */
    private static volatile CacheManager instance;

    private final File dir;
    /**
     * Capacity 64 counts entries, not bytes, since sizeOf is not overridden: a large bitmap weighs
     * the same as a short string. Eviction only drops the memory copy; the file stays and load
     * brings it back.
     */
    private final LruCache<String, Entry> memory = new LruCache<String, Entry>(64);

    private static class Entry {
        final byte type;
        final Object value;
        /**
         * Epoch milliseconds; 0 means the entry never expires.
         */
        final long expireAt;

        Entry(byte type, Object value, long expireAt) {
            this.type = type;
            this.value = value;
            this.expireAt = expireAt;
        }

        boolean expired() {
            // Expired only strictly after expireAt, and never when expireAt is 0.
            return expireAt > 0 && System.currentTimeMillis() > expireAt;
        }
    }

    private CacheManager(Context context) {
        // Uses the application context's cache directory, so the singleton keeps no reference to
        // the Context passed in.
        dir = new File(context.getApplicationContext().getCacheDir(), "CacheManager");
        dir.mkdirs();
    }

    /**
     * 全应用共用一个实例，缓存在应用的缓存目录里。
     */
    public static CacheManager get(Context context) {
        // Only the first caller's context is used; later calls return the same instance whatever
        // context they pass.
        if (instance == null) {
            synchronized (CacheManager.class) {
                if (instance == null) {
                    instance = new CacheManager(context);
                }
            }
        }
        return instance;
    }

    public static CacheManager getInstance(Context context) {
        return get(context);
    }

    // ------------------------------------------------------------ 写入

    public void put(String key, String value) {
        put(key, value, -1);
    }

    /**
     * @param saveSeconds 有效期（秒），不大于 0 时一直有效
     */
    public void put(String key, String value, int saveSeconds) {
        // Storing null deletes the key from memory and disk instead of caching a null.
        if (value == null) {
            remove(key);
            return;
        }
        // saveSeconds of 0 or less gives expireAt 0, which never expires.
        store(key, new Entry(TYPE_STRING, value, expireAt(saveSeconds)));
    }

    public void putWithExpiry(String key, String value, int saveSeconds) {
        put(key, value, saveSeconds);
    }

    public void saveValue(String key, String value) {
        put(key, value);
    }

    public void saveString(String key, String value) {
        put(key, value);
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    public void put(String key, Serializable value) {
        put(key, value, -1);
    }

    public void put(String key, Serializable value, int saveSeconds) {
        if (value == null) {
            remove(key);
            return;
        }
        store(key, new Entry(TYPE_OBJECT, value, expireAt(saveSeconds)));
    }

    public void putObject(String key, Serializable value) {
        put(key, value);
    }

    public void putList(String key, List<String> list) {
        // Copies into an ArrayList so the stored value is serializable and matches getList's
        // instanceof ArrayList check.
        put(key, list == null ? null : new ArrayList<String>(list));
    }

    public void putMap(String key, HashMap<String, String> map) {
        // Stored as a plain object; it reads back through getAsObject, since getList returns null
        // for a map.
        put(key, map);
    }

    public void saveBitmap(String key, Bitmap bitmap) {
        putBitmap(key, bitmap);
    }

    public void putBitmap(String key, Bitmap bitmap) {
        putBitmap(key, bitmap, -1);
    }

    public void putBitmap(String key, Bitmap bitmap, int saveSeconds) {
        if (bitmap == null) {
            remove(key);
            return;
        }
        store(key, new Entry(TYPE_BITMAP, bitmap, expireAt(saveSeconds)));
    }

    private static long expireAt(int saveSeconds) {
        // For 60 seconds this gives now + 60000 ms. The 1000L keeps the product a long, so a value
        // such as 3,000,000 seconds does not overflow int.
        return saveSeconds > 0 ? System.currentTimeMillis() + saveSeconds * 1000L : 0;
    }

    // ------------------------------------------------------------ 读取

    public String getAsString(String key) {
        Object v = read(key, TYPE_STRING);
        // The cast cannot fail, because read returns a value only when its type tag is
        // TYPE_STRING.
        return v == null ? null : (String) v;
    }

    public String getString(String key) {
        return getAsString(key);
    }

    public String get(String key) {
        return getAsString(key);
    }

    public Object getAsObject(String key) {
        return read(key, TYPE_OBJECT);
    }

    public Object getObject(String key) {
        return getAsObject(key);
    }

    @SuppressWarnings("unchecked")
    public ArrayList<String> getList(String key) {
        Object v = getAsObject(key);
        // Returns null for anything else stored under the key, such as a HashMap saved with
        // putMap.
        return v instanceof ArrayList ? (ArrayList<String>) v : null;
    }

    public Bitmap getAsBitmap(String key) {
        // Cast holds for the same reason as in getAsString: read checks the tag first.
        return (Bitmap) read(key, TYPE_BITMAP);
    }

    public Bitmap getBitmap(String key) {
        return getAsBitmap(key);
    }

    // ------------------------------------------------------------ 删除

    public synchronized void remove(String key) {
        memory.remove(key);
        // The result of delete is ignored, so removing a key with no file is harmless.
        file(key).delete();
    }

    public void clearKey(String key) {
        remove(key);
    }

    public void deleteFile(String key) throws FileNotFoundException {
        remove(key);
    }

    public synchronized void clear() {
        memory.evictAll();
        // Only files directly under the cache folder are deleted; listFiles returns null if the
        // folder is missing, hence the check.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    // ------------------------------------------------------------ 存储

    private File file(String key) {
        // The key's MD5 is the file name, so any key text, including slashes, maps to one flat
        // file in dir.
        return new File(dir, Md5Util.md5(key));
    }

    private synchronized void store(String key, Entry entry) {
        // Memory is updated before the disk write, so later reads in this process see the new
        // value even if the write fails.
        memory.put(key, entry);
        // Recreates the folder in case it was deleted after construction.
        dir.mkdirs();
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file(key)))) {
            // Header order must match load: 8-byte expiry, then 1-byte type, then the payload
            // filling the rest of the file.
            out.writeLong(entry.expireAt);
            out.writeByte(entry.type);
            out.write(encode(entry));
        } catch (IOException e) {
            // 只写入内存，进程重启后丢失
            file(key).delete();
        }
    }

    private static byte[] encode(Entry entry) throws IOException {
        // Strings are stored as raw UTF-8 and read back with the same charset.
        if (entry.type == TYPE_STRING) {
            return ((String) entry.value).getBytes(StandardCharsets.UTF_8);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Bitmaps are encoded as PNG, which is lossless, so the quality 100 has no effect. Other
        // values use Java serialization, which throws NotSerializableException, an IOException
        // handled by store, for a non-serializable value.
        if (entry.type == TYPE_BITMAP) {
            ((Bitmap) entry.value).compress(Bitmap.CompressFormat.PNG, 100, bytes);
        } else {
            try (ObjectOutputStream oos = new ObjectOutputStream(bytes)) {
                oos.writeObject(entry.value);
            }
        }
        return bytes.toByteArray();
    }

    /**
     * 先查内存，再查文件；类型不符、已过期或读取失败时返回 null（过期的同时删除）。
     */
    private synchronized Object read(String key, byte type) {
        // A memory hit skips the file entirely.
        Entry entry = memory.get(key);
        if (entry == null) {
            entry = load(key);
            if (entry != null) {
                // A loaded entry is cached before the expiry check, so an expired one is cached
                // and then removed just below.
                memory.put(key, entry);
            }
        }
        if (entry == null) {
            return null;
        }
        // Applied to memory and disk hits alike; remove deletes both copies, and re-entering this
        // lock from the same thread is allowed.
        if (entry.expired()) {
            remove(key);
            return null;
        }
        // A type mismatch returns null but keeps the entry, so getAsString on a key stored with
        // putBitmap returns null and the bitmap stays cached.
        return entry.type == type ? entry.value : null;
    }

    private Entry load(String key) {
        File f = file(key);
        if (!f.exists()) {
            return null;
        }
        try (DataInputStream in = new DataInputStream(new FileInputStream(f))) {
            long expireAt = in.readLong();
            byte type = in.readByte();
            // 9 is the header size, an 8-byte long plus 1 type byte: a 20-byte file gives an
            // 11-byte payload. A file under 9 bytes gives a negative size, and the
            // NegativeArraySizeException is handled below.
            byte[] data = new byte[(int) f.length() - 9];
            in.readFully(data);
            Object value;
            if (type == TYPE_STRING) {
                value = new String(data, StandardCharsets.UTF_8);
            } else if (type == TYPE_BITMAP) {
                // decodeByteArray returns null for bytes it cannot decode, which is treated as a
                // missing entry below.
                value = BitmapFactory.decodeByteArray(data, 0, data.length);
            } else {
                try (ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(data))) {
                    value = ois.readObject();
                }
            }
            // A null value counts as missing, so read returns null and nothing is cached.
            return value == null ? null : new Entry(type, value, expireAt);
        } catch (IOException | ClassNotFoundException | RuntimeException e) {
            // A failed read deletes the file, so the same broken data is not parsed again on later
            // reads.
            f.delete();
            return null;
        }
    }
}
