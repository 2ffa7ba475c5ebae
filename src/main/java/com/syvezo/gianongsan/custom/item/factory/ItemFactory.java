/*
 * createInstance records an item class. Each createItemFromModel call builds a new instance of
 * that class by reflection and gives it the model.
 */
package com.syvezo.gianongsan.custom.item.factory;

import com.syvezo.gianongsan.custom.item.BaseItem;

/**
 * Makes items of one class through its public no-argument constructor, each holding its model.
 */
public class ItemFactory<M> implements IItemFactory<M> {
    private final Class<? extends BaseItem<M>> itemClass;

    /**
     * The constructor is private, so instances come only through createInstance, typed as the
     * interface.
     */
    private ItemFactory(Class<? extends BaseItem<M>> itemClass) {
        this.itemClass = itemClass;
    }

    public static <M> IItemFactory<M> createInstance(Class<? extends BaseItem<M>> itemClass) {
        return new ItemFactory<>(itemClass);
    }

    @Override
    public BaseItem<M> createItemFromModel(M model) {
        BaseItem<M> item;
        try {
            item = itemClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create item " + itemClass.getName(), e);
        }
        // setModel runs after construction, so the item's constructor cannot see the model.
        item.setModel(model);
        return item;
    }
}
