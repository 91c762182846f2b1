/*
 * Checks phone binding against the StubServer. setUp logs in through the shell, calls
 * pushToBindTelPhone, follows the detail page it opens and types PHONE into the number field. Each
 * test then fills in a code and taps bind. getCode waits until the server has recorded a code for
 * PHONE and a toast has shown, so later calls to identifyCode return a value.
 */
package com.talleno.propertycloud.ui.fragment.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.talleno.propertycloud.App;
import com.talleno.propertycloud.HomeActivity;
import com.talleno.propertycloud.R;
import com.talleno.propertycloud.data.ProviderModule;
import com.talleno.propertycloud.testing.Shell;
import com.talleno.propertycloud.testing.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Phone binding, opened by the shell's AppReactModule.pushToBindTelPhone. */
@RunWith(RobolectricTestRunner.class)
public class PhoneBindFragmentTest {
    private static final String PHONE = "13912345678";
    private StubServer server;
    private PhoneBindFragment page;

    @Before
    public void setUp() {
        server = TestSupport.server();
        HomeActivity home = Shell.open("admin", "123456");
        Shell.call(home, "AppReactModule", "pushToBindTelPhone");
        page = Shell.followDetail(PhoneBindFragment.class);
        ((EditText) page.getView().findViewById(R.id.frg_phone_bind_num)).setText(PHONE);
    }

    @After
    public void tearDown() {
        TestSupport.resetAppState();
    }

    /**
     * Sets the code field, then clicks the bind button without waiting, so callers poll for the
     * outcome themselves.
     */
    private void bind(String code) {
        ((EditText) page.getView().findViewById(R.id.frg_phone_bind_code)).setText(code);
        Shell.click(page.getView().findViewById(R.id.frg_phone_bind_do));
    }

    private void getCode() {
        Shell.click(page.getView().findViewById(R.id.frg_phone_bind_getcode));
        TestSupport.waitUntil(() -> server.identifyCode(PHONE) != null && ShadowToast.getLatestToast() != null);
    }

    @Test
    public void theSentCodeBindsThePhoneAndKeepsIt() {
        getCode();
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        // Once the code is sent, the get-code button is expected to stay disabled.
        assertFalse(page.getView().findViewById(R.id.frg_phone_bind_getcode).isEnabled());

        bind(server.identifyCode(PHONE));
        // A successful bind finishes the activity, shows the success toast and stores PHONE as the
        // user's bound phone.
        TestSupport.waitUntil(() -> page.getActivity().isFinishing());
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals(PHONE, ProviderModule.getDataManager(RuntimeEnvironment.getApplication())
                .getUserInfo().getBindPhone());
    }

    @Test
    public void aWrongCodeShowsTheServersMessageAndBindsNothing() {
        getCode();
        String sent = server.identifyCode(PHONE);
        // The wrong code is chosen to differ from the sent one: if the server sent 000000, 111111
        // is used, and otherwise 000000.
        bind(sent.equals("000000") ? "111111" : "000000");
        TestSupport.waitUntil(() -> "验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast()));
        // After the server's error toast, the page stays open and the stored bound phone is still
        // not PHONE.
        assertFalse(page.getActivity().isFinishing());
        assertFalse(PHONE.equals(ProviderModule.getDataManager(RuntimeEnvironment.getApplication())
                .getUserInfo().getBindPhone()));
    }

    @Test
    public void anEmptyCodeIsCheckedBeforeAnyCall() {
        // Counting the server's requests before and after shows that the empty-code check happens
        // locally, because the count must not change.
        int before = server.requests().size();
        bind("");
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.requests().size());
    }
}
