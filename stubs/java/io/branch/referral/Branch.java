// Stand-in for the Branch deep-linking SDK, whose link service cannot be reached here: links are
// built on the device from the properties they are given (see BranchUniversalObject).
package io.branch.referral;

public class Branch {

    public interface BranchLinkCreateListener {
        void onLinkCreate(String url, BranchError error);
    }
}
