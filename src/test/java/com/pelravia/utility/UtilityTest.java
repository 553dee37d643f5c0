/*
 * Robolectric tests for ParamChecker.checkRoleInfo's defaults, for the thread pool running every
 * submitted task, and for GameUtiles' persistent device id and MD5 output. The role helper fills
 * every field from a few inputs and runs the checker before returning, so each assertion reads the
 * checked values.
 */
package com.pelravia.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.elderix.gamesdk.utils.GameUtiles;
import com.pelravia.entity.GameRoleInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class UtilityTest {

    /**
     * The name argument fills the server name, role name, role id and VIP level, and level fills
     * the user level.
     */
    private static GameRoleInfo role(String serverId, String name, String balance, String level) {
        GameRoleInfo role = new GameRoleInfo();
        role.setServerID(serverId);
        role.setServerName(name);
        role.setGameRoleName(name);
        role.setGameRoleID(name);
        role.setGameBalance(balance);
        role.setVipLevel(name);
        role.setGameUserLevel(level);
        ParamChecker.checkRoleInfo(role);
        return role;
    }

    @Test
    public void checkRoleInfoFillsDefaultsAndKeepsGoodValues() {
        // A server id that is zero, negative, non-numeric, null in any letter case, or empty
        // becomes "9999".
        for (String bad : new String[]{"0", "-4", "abc", "NuLl", ""}) {
            assertEquals("9999", role(bad, "x", "1", "1").getServerID());
        }
        // For a null, empty or "NULL" input, the names become "undefine", the role id becomes "1",
        // and the VIP and role levels become "0".
        for (String missing : new String[]{null, "", "NULL"}) {
            GameRoleInfo role = role("1", missing, "1", missing);
            assertEquals("undefine", role.getServerName());
            assertEquals("undefine", role.getGameRoleName());
            assertEquals("1", role.getGameRoleID());
            assertEquals("0", role.getVipLevel());
            assertEquals("0", role.getGameRoleLevel());
        }
        // A balance that is zero, negative, fractional, "null" or 11 digits long becomes "0".
        for (String bad : new String[]{"0", "-5", "1.5", "null", "99999999999"}) {
            assertEquals("0", role("1", "x", bad, "1").getGameBalance());
        }
        // Valid values, a Chinese server name included, pass through unchanged.
        GameRoleInfo good = role("12", "三服", "250", "37");
        assertEquals("12", good.getServerID());
        assertEquals("三服", good.getServerName());
        assertEquals("250", good.getGameBalance());
        assertEquals("37", good.getGameRoleLevel());
        // A null role must not throw.
        ParamChecker.checkRoleInfo(null);
    }

    @Test
    public void threadPoolRunsEverySubmittedTask() throws InterruptedException {
        // Each of the 20 tasks counts down once, so the await fails the test if any task has not
        // run within 5 seconds.
        final CountDownLatch done = new CountDownLatch(20);
        for (int i = 0; i < 20; i++) {
            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    done.countDown();
                }
            });
        }
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void deviceIdStaysAndTicketDigestIsMd5() {
        Context context = RuntimeEnvironment.getApplication();
        String id = GameUtiles.getUUID(context);
        assertEquals(36, id.length());
        // A second call returns the stored id, which is also the value under "uuid" in the gamesdk
        // preferences.
        assertEquals(id, GameUtiles.getUUID(context));
        assertEquals(id, context.getSharedPreferences("gamesdk", Context.MODE_PRIVATE).getString("uuid", null));
        // Fixed digests for "" and "abc" check that the output is 32 lowercase hex characters.
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", GameUtiles.MD5(""));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", GameUtiles.MD5("abc"));
    }
}
