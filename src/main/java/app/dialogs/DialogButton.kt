package app.dialogs

// What a button of a ConfirmDialogBuilder dialog does
interface DialogButton {
    fun onDialogAction(dialog: ConfirmDialogBuilder)
}
