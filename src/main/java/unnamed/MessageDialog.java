package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.sybezo.BaseActivity;
import com.sybezo.rootfinish;
import com.sybezo.ref.AppManager;

/**
 * The screens' alert. Status type 0 asks the exit question (Yes opens the exit window rootfinish,
 * No closes it),
 * ASK_REQUEST asks Yes or No and any other type is a notice closed with OK; those two hand the
 * answer to the screen's onDialogResult.
 */
public class MessageDialog extends DialogFragment {
    /** The status type of the item request question, answered Yes or No. */
    public static final int ASK_REQUEST = 7702;


    public static MessageDialog newInstance(String message, int statusType) {
        MessageDialog dialog = new MessageDialog();
        Bundle args = new Bundle();
        args.putString("message", message);
        args.putInt("statusType", statusType);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final int statusType = requireArguments().getInt("statusType");
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity())
                .setMessage(requireArguments().getString("message"));
        if (statusType == 0) {
            builder.setPositiveButton("예", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AppManager.getInstance().isFinishing = true;
                    startActivity(new Intent(requireActivity(), rootfinish.class));
                }
            });
            builder.setNegativeButton("아니오", null);
        } else if (statusType == ASK_REQUEST) {
            builder.setPositiveButton("예", answer(statusType, true));
            builder.setNegativeButton("아니오", answer(statusType, false));
        } else {
            builder.setPositiveButton("확인", answer(statusType, true));
        }
        return builder.create();
    }

    /**
     * Hands the answer to the screen that asked.
     */
    public DialogInterface.OnClickListener answer(final int statusType, final boolean result) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ((BaseActivity) requireActivity()).onDialogResult(statusType, result);
            }
        };
    }
}
