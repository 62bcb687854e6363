/*
 * Drives the FAQ section of the main screen under Robolectric, against the stub backend that
 * TestSupport starts before each test. The setup opens the section through the menu, and send
 * fills in the message field and taps the send button. It then returns the latest dialog, which
 * shows while a send is in flight and closes when the backend answers. keptFeedback reads back
 * what the stub server stored, so a test can check both what the user sees and what reached the
 * backend.
 */
package com.app.nmtvs.ui.faq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.app.nmtvs.R;
import com.app.nmtvs.TestSupport;
import com.app.nmtvs.ui.movies.MovieActivity;
import com.app.nmtvs.util.SharedPreferenceUtils;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Scanner;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FAQTest {

    /**
     * Built fresh for each test by openFaq and shared by the helpers and tests.
     */
    private MovieActivity main;

    @Before
    public void openFaq() throws Exception {
        TestSupport.startStubServer();
        // Must run before buildActivity, because setup() takes the activity through create, start
        // and resume in one call, so the flag has to be stored by then.
        SharedPreferenceUtils.setIntroShown(RuntimeEnvironment.getApplication());
        main = Robolectric.buildActivity(MovieActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_faq);
        // Runs the work queued on the main thread by the menu click, so the FAQ views exist before
        // any test looks them up.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the stub server kept, as GET /v1/feedback lists it. */
    private static String keptFeedback() throws Exception {
        HttpURLConnection get = (HttpURLConnection) new URL(System.getProperty("nmtvs.movies.url") + "/v1/feedback").openConnection();
        // Basic authentication is the word "Basic " and a space, then the Base64 of
        // "user:password" encoded in UTF-8.
        get.setRequestProperty("Authorization", "Basic "
                + Base64.getEncoder().encodeToString("API_USER:API_PASSWORD".getBytes(StandardCharsets.UTF_8)));
        try (InputStream in = get.getInputStream()) {
            // The "\A" delimiter matches only at the start of input, so next() returns the whole
            // body as one token; on an empty body Scanner throws NoSuchElementException instead.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    private Dialog send(String message) {
        ((EditText) main.findViewById(R.id.message)).setText(message);
        main.findViewById(R.id.btn1).performClick();
        // Without a send in flight this can be a dialog left over from earlier, so callers check
        // isShowing rather than identity.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void everyQuestionOpensAndClosesItsAnswer() {
        int[] questions = {R.id.faq1, R.id.faq2, R.id.faq3, R.id.faq4, R.id.faq5, R.id.faq6};
        // Parallel to questions by index: the fifth question opens vpnLayout, not a view named
        // like the others.
        int[] answers = {R.id.faqa1, R.id.faqa2, R.id.faqa3, R.id.faqa4, R.id.vpnLayout, R.id.faqa6};
        for (int i = 0; i < questions.length; i++) {
            TextView question = main.findViewById(questions[i]);
            View answer = main.findViewById(answers[i]);
            // Each answer starts hidden, so the first click opens it and turns the question black,
            // and the second click hides it and turns it dark gray again.
            question.performClick();
            assertEquals(View.VISIBLE, answer.getVisibility());
            assertEquals(ContextCompat.getColor(main, R.color.black), question.getCurrentTextColor());
            question.performClick();
            assertEquals(View.GONE, answer.getVisibility());
            assertEquals(ContextCompat.getColor(main, R.color.darkgray), question.getCurrentTextColor());
        }
    }

    @Test
    public void feedbackIsSentToTheBackendThenTheDialogClosesAndTheUserIsTold() throws Exception {
        // The nanoTime suffix makes the text unique, so the contains check below can only match
        // this send's entry.
        String message = "Please add more awards news " + System.nanoTime();
        Dialog dialog = send(message);
        // The dialog must still be open right after the click; the wait below then passes once the
        // backend has answered and the dialog has closed.
        assertTrue(dialog.isShowing());
        TestSupport.waitUntil(() -> !dialog.isShowing());
        assertEquals("Thanks for your feedback", ShadowToast.getTextOfLatestToast());
        // With the email field left empty, the stored entry carries the literal "Not entered" as
        // its email.
        assertTrue(keptFeedback().contains("{\"message\":\"" + message + "\",\"email\":\"Not entered\"}"));
    }

    @Test
    public void emptyMessageIsRefusedAndABackendRefusalIsReported() throws Exception {
        Dialog empty = send("");
        // An empty message is refused on the device, so no sending dialog ever opens and only the
        // toast explains why.
        assertFalse(empty.isShowing());
        assertEquals("Please enter message", ShadowToast.getTextOfLatestToast());

        ((EditText) main.findViewById(R.id.email)).setText("viewer@example.com");
        // Three spaces get past the device check and reach the backend, which refuses them; the
        // email must not be stored either.
        Dialog blank = send("   ");
        TestSupport.waitUntil(() -> !blank.isShowing());
        assertEquals("Could not send feedback, please try again", ShadowToast.getTextOfLatestToast());
        assertFalse(keptFeedback().contains("viewer@example.com"));
    }
}
