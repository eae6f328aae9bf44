/*
 * Declares the binding for the PDF viewer layout. It exposes the PdfRendererView and two bindable
 * slots, an InstructionAdapter and an Instruction, and offers inflate methods that create the
 * generated subclass.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ir.dtap.model.Instruction;
import com.rajat.pdfviewer.PdfRendererView;

import app.res.LayoutIds;

public abstract class PdfViewerBinding extends ViewDataBinding {

    /**
     * No setter or getter is declared here, so only subclasses or code in this package assign
     * these two fields.
     */
    @Bindable
    protected app.adapter.InstructionAdapter feedbackState;
    @Bindable
    protected Instruction instruction;
    @NonNull
    public final PdfRendererView pdfView;

    protected PdfViewerBinding(
            Object target,
            View root,
            int fieldCount,
            PdfRendererView pdfView) {
        super(target, root, fieldCount);
        this.pdfView = pdfView;
    }

    /**
     * Delegates using the default binding component from DataBindingUtil.
     */
    @NonNull
    public static PdfViewerBinding inflate(
            @NonNull
                    LayoutInflater inflater,
            @Nullable
                    ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PdfViewerBinding inflate(
            @NonNull
                    LayoutInflater inflater,
            @Nullable
                    ViewGroup root,
            boolean attachToRoot,
            @Nullable
                    Object component) {
        // Inflates the pdfViewer layout id, and the cast requires that layout to produce a
        // PdfViewerBinding.
        return (PdfViewerBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.pdfViewer, root, attachToRoot, component);
    }
}
