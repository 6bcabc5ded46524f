/*
 * Holds the admin menu list together with an error value and is serializable. Constructors that
 * take menus sort them straight away, so getMenus returns them already ordered. The error-only
 * constructor leaves the menus unset.
 */
package io.lanrara.tenant.security.data;

import io.lanrara.common.exception.error.ErrorDTO;
import io.lanrara.tenant.data.AdminMenu;

import java.io.Serial;
import java.io.Serializable;
import java.util.Collections;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * 관리자 메뉴 컨텍스트
 */
public class AdminMenuContext implements Serializable {
    @Serial
    private static final long serialVersionUID = 429530712022608985L;

    /**
     * 메뉴 리스트
     */
    private List<AdminMenu> menus;

    /**
     * 에러 정보
     */
    private ErrorDTO error = new ErrorDTO();

    /**
     * 생성자
     *
     * @param menus
     */
    public AdminMenuContext(final List<AdminMenu> menus) {
        this.menus = menus;
        // Sorting works on the list object that was passed in, so the caller's own list is
        // reordered as well.
        this.sortMenus();
    }

    /**
     * 생성자
     *
     * @param menus
     * @param error
     */
    public AdminMenuContext(final List<AdminMenu> menus, final ErrorDTO error) {
        this.menus = menus;
        this.sortMenus();
        // Assigned after sorting, replacing the default empty ErrorDTO.
        this.error = error;
    }

    /**
     * 생성자
     *
     * @param error
     */
    public AdminMenuContext(final ErrorDTO error) {
        // Menus stay null here, so getMenus returns null rather than an empty list.
        this.error = error;
    }

    /**
     * 메뉴 정렬
     */
    private void sortMenus() {
        // A null or empty list is left as it is.
        if (CollectionUtils.isNotEmpty(this.menus)) {
            // Sorts by order ascending, then by depth, then by serial. For example, two menus with
            // order 1 and depths 2 and 1 put the depth-1 menu first; menus equal in both fall back
            // to serial.
            Collections.sort(this.menus, (menu1, menu2) -> {
                if (menu1.getOrder() < menu2.getOrder()) {
                    return -1;
                } else if (menu1.getOrder() > menu2.getOrder()) {
                    return 1;
                } else if (menu1.getDepth() < menu2.getDepth()) {
                    return -1;
                } else if (menu1.getDepth() > menu2.getDepth()) {
                    return 1;
                }
                return menu1.getSerial().compareTo(menu2.getSerial());
            });
        }
    }

    /**
     * Menus 리턴
     *
     * @return menus
     */
    public List<AdminMenu> getMenus() {
        return menus;
    }

    /**
     * ErrorDTO 리턴
     *
     * @return error
     */
    public ErrorDTO getError() {
        return error;
    }
}
