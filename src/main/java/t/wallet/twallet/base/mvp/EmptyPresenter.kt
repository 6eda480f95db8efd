package t.wallet.twallet.base.mvp

/** Presenter of a screen with no logic of its own. */
class EmptyPresenter : BasePresenter<EmptyPresenter.View>() {
    interface View : IView
}
