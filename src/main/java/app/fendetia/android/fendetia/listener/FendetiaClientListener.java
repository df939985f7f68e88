package app.fendetia.android.fendetia.listener;

/**
 * FendetiaClientController.control only ever calls onLoginUser and onError.
 */
public interface FendetiaClientListener {
    void onLoginUser(String userId);
    void onClose();
    void onError();
}
