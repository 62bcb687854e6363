/*
 * View contract: receives the loaded person so the screen can display it.
 */
package com.app.nmtvs.ui.castdetail.info;

import com.app.nmtvs.data.model.Person;
import com.app.nmtvs.ui.base.MvpView;

public interface CastInfoMvpView extends MvpView {
    void updateCastDetail(Person person);
}
