package com.doodlemobile.helper.bidding;

import android.content.Context;
import android.os.AsyncTask;

import com.facebook.ads.BidderTokenProvider;
import com.facebook.ads.internal.util.common.Preconditions;

/**
 * Main gateway to retrieving bid tokens.
 */
public class BidTokenTask extends AsyncTask<Boolean, Void, BidTokenTask.Token> {

    /**
     * This class holds the bid token results from Applovin and Facebook.
     */
    public static class Token {

        private String mApplovinBidToken;
        private String mFacebookBidToken;

        /**
         * @param applovinBidToken the Applovin bid token.
         * @param fbBidToken       the Facebook bid token.
         */
        public Token(String applovinBidToken, String fbBidToken) {
            this.mApplovinBidToken = applovinBidToken;
            this.mFacebookBidToken = fbBidToken;
        }
    }

    private BidTokenCallback mBidTokenCallback;
    private Context mContext;

    /**
     * Constructs the tasks that generates bid tokens for different mediators
     *
     * @param context      the application context
     * @param bidTokenTask this callback will get the bid tokens.
     */
    public BidTokenTask(Context context, BidTokenCallback bidTokenTask) {
        // Fails fast on a null context. Only the application context is kept, so a passed Activity
        // is not held by the background task.
        Preconditions.checkNotNull(context, "Context can not be null.");
        mContext = context.getApplicationContext();
        this.mBidTokenCallback = bidTokenTask;
    }

    @Override
    public Token doInBackground(Boolean... shouldDoBidding) {
        String applovinBidToken = "";
        String facebookBidToken = "";
        // Index 1 switches the Facebook token on. Index 0 is not read here, and the Applovin token
        // always stays empty. Callers must pass at least two values.
        if (shouldDoBidding[1])
            facebookBidToken = BidderTokenProvider.getBidderToken(mContext);

        return new Token(applovinBidToken, facebookBidToken);
    }

    @Override
    public void onPostExecute(Token token) {
        // AsyncTask runs this on the main thread after doInBackground returns.
        mBidTokenCallback.onBidTokenReady(token.mApplovinBidToken, token.mFacebookBidToken);
    }
}
