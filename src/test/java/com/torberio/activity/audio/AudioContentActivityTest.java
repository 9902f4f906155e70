/*
 * Checks the album path of the audio column. The test reuses the column stubs from
 * AudioListActivityTest, adds the album's own episode list as an encrypted reply, and then goes
 * from column list to album row, album page and episode, asserting that the episode's URL plays
 * and that the album list was requested with cid 22.
 */
package com.torberio.activity.audio;

import static com.torberio.activity.audio.Listening.playUntil;
import static com.torberio.activity.audio.Listening.playing;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torberio.activity.R;
import com.torberio.activity.audio.ui.AudioContentActivity;
import com.torberio.activity.audio.ui.AudioListActivity;
import com.torberio.activity.testing.AppServer;
import com.torberio.activity.testing.Robo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 音频专辑：在栏目页点专辑打开专辑页，列出专辑的节目，点一条播放（高屏：专辑页的节目列表排在封面与简介之下）。 */
@RunWith(RobolectricTestRunner.class)
public class AudioContentActivityTest {

    @Rule
    public AppServer server = new AppServer();

    @Before
    public void serveTheColumnAndAlbum() {
        // Reuses the column 21 replies and service binding, then adds the encrypted episode list
        // of album 22 with two episodes.
        AudioListActivityTest.serve(server);
        server.replyEncrypted("/audio/getAudoList?cid=22", "{\"column\":{\"columnID\":22,\"columnName\":\"专辑一\"},\"list\":["
                + "{\"fileID\":401,\"columnID\":22,\"title\":\"第一集\",\"audioUrl\":\"http://media.example/b1.mp3\"},"
                + "{\"fileID\":402,\"columnID\":22,\"title\":\"第二集\",\"audioUrl\":\"http://media.example/b2.mp3\"}]}");
    }

    /** 列表里写着 text 的一行（节目行写作“序号. 标题”） */
    private static View rowWith(View v, String text) {
        // A view counts as a row only when its direct parent is a RecyclerView and its texts
        // contain the text; otherwise the search recurses depth-first through the children and
        // returns the first match, or null.
        if (v.getParent() instanceof RecyclerView && Robo.texts(v).toString().contains(text)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = rowWith(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void anAlbumsEpisodeIsPlayedFromTheAlbumPage() throws Exception {
        final AudioListActivity list = AudioListActivityTest.openColumn();
        final RecyclerView albums = list.findViewById(R.id.recyclerview);
        // Scrolls far down because the albums sit below the top programmes and must be bound
        // before they can be found.
        albums.scrollBy(0, 10000);
        playUntil("the album", () -> rowWith(albums, "专辑一") != null);
        Robo.tap(rowWith(albums, "专辑一"));
        // The album page is built from the intent the album row started, so it reads the extras
        // the app itself set.
        Intent intent = shadowOf(list).getNextStartedActivity();
        final AudioContentActivity album = Robolectric.buildActivity(AudioContentActivity.class, intent).setup().get();
        final View screen = album.getWindow().getDecorView();
        playUntil("the episodes", () -> rowWith(screen, "第二集") != null);

        Robo.tap(rowWith(screen, "第二集"));
        playUntil("the episode playing", () -> playing("http://media.example/b2.mp3"));
        // The album list request must carry cid 22, the id of the tapped album.
        assertEquals("22", server.requests("/audio/getAudoList").get(0).getRequestUrl().queryParameter("cid"));
    }
}
