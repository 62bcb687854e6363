package com.app.nmtvs.ui.castdetail;

import com.app.nmtvs.data.model.Tagged_images;
import com.app.nmtvs.ui.base.MvpView;

public interface CastDetailMvpView extends MvpView {

    void updateTaggedImages(Tagged_images taggedImages);
}
