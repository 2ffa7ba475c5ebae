package com.syvezo.gianongsan.custom.item.factory;

import com.syvezo.gianongsan.custom.item.BaseItem;

/**
 * Makes the list item that shows one model.
 *
 * @param <M> the model type.
 */
public interface IItemFactory<M> {
    BaseItem<M> createItemFromModel(M model);
}
