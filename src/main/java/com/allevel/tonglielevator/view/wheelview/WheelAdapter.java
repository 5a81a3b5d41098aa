package com.allevel.tonglielevator.view.wheelview;

/**
 * Wheel adapter interface
 */
public interface WheelAdapter {

    /**
     * Gets items count
     * @return the count of wheel items
     */
    int getItemsCount();

    /**
     * Gets a wheel item by index.
     * 按索引获取车轮项目。
     * @param index the item index
     *            （项目索引）
     * @return the wheel item text or null
     * （车轮项或空）
     */
    String getItem(int index);

    /**
     * Gets maximum item length. It is used to determine the wheel width.
     * 获得最大项目长度。它用于确定车轮宽度。
     * If -1 is returned there will be used the default wheel width.
     * 如果返回-1将使用默认车轮宽度。
     * @return the maximum item length or -1
     *            （最大项目长度或-1）
     */
    int getMaximumLength();
}
