/*
 * Declares the inspection screen's views and three bindable values: the inspection, the plate data
 * as live data, and the presenter. The setters are abstract and left to a concrete subclass.
 * setData, setPresenter and getData give callers a second set of names that route to the same
 * fields and setters.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.ir.vtap.model.AddTechnicalInspection;
import com.ir.vtap.model.TechnicalInspection;
import com.todkars.shimmer.ShimmerRecyclerView;
import home.TechnicalInspectionPresenter;

/**
 * Binding of the technical-inspection screen (fr_own_vehicle): the current inspection, the
 * vehicle's plate data and the history list.
 */
public abstract class InspectionBinding extends ViewDataBinding {
  @NonNull
  public final ShimmerRecyclerView historyList;

  @NonNull
  public final FrameLayout emptyContainer;

  @NonNull
  public final LinearLayout dropdownView;

  @Bindable
  protected TechnicalInspection inspection;

  /**
   * Typed as LiveData, although its setter only accepts MutableLiveData.
   */
  @Bindable
  protected LiveData<AddTechnicalInspection> plateData;

  @Bindable
  protected TechnicalInspectionPresenter presenter;

  protected InspectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShimmerRecyclerView historyList,
      FrameLayout emptyContainer,
      LinearLayout dropdownView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.historyList = historyList;
    this.emptyContainer = emptyContainer;
    this.dropdownView = dropdownView;
  }

  public abstract void setInspection(@Nullable TechnicalInspection inspection);

  @Nullable
  public TechnicalInspection getInspection() {
    return inspection;
  }

  /**
   * Named setActions but stores the presenter; setPresenter below routes here.
   */
  public abstract void setActions(@Nullable TechnicalInspectionPresenter presenter);

  @Nullable
  public TechnicalInspectionPresenter getPresenter() {
    return presenter;
  }

  public abstract void setPlateData(@Nullable MutableLiveData<AddTechnicalInspection> plateData);

  /** TechnicalInspectionPresenter's name for the plate data. */
  @Nullable
  public MutableLiveData<AddTechnicalInspection> getData() {
    // Reads the plateData field and casts it to MutableLiveData; null stays null.
    return (MutableLiveData<AddTechnicalInspection>) plateData;
  }

  public void setData(@Nullable MutableLiveData<AddTechnicalInspection> data) {
    // Only forwards, so setData and setPlateData have the same effect.
    setPlateData(data);
  }

  public void setPresenter(@Nullable TechnicalInspectionPresenter presenter) {
    // Forwards to setActions, so both names feed the one presenter field that getPresenter reads.
    setActions(presenter);
  }
}
