/*
 * Exposes admin-only REST endpoints under /tenant/translate for listing, creating, updating and
 * deleting translation entries. Each handler passes its input straight to TranslateManageService
 * and returns that service's response wrapper as is, so failures arrive as error fields in the
 * body rather than as exceptions thrown here.
 */
package io.lanrara.tenant.translate.controller;

import io.lanrara.common.i18n.data.TranslateDTO;
import io.lanrara.common.i18n.data.TranslateData;
import io.lanrara.common.i18n.data.TranslateSearchForm;
import io.lanrara.common.transformer.ConditionalExcludeScan;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseListData;
import io.lanrara.tenant.translate.data.TranslateUpdateForm;
import io.lanrara.tenant.translate.service.TranslateManageService;

import jakarta.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.security.access.annotation.Secured;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(path = "/tenant/translate")
@ConditionalExcludeScan
public class TranslateController {

    private static final Logger log = LoggerFactory.getLogger(TranslateController.class);

    private final TranslateManageService translateManageService;

    /**
     * One role constant guards all four endpoints, so changing it changes access to every
     * operation at once.
     */
    private final static String ROLE_TRANSLATE = "ROLE_ADMIN";
    public TranslateController(TranslateManageService translateManageService) {
        this.translateManageService = translateManageService;
    }

    @Secured({ROLE_TRANSLATE})
    @GetMapping
    public ResponseListData<TranslateDTO, TranslateSearchForm> getTranslateList(@Valid @RequestBody TranslateSearchForm searchForm) {
        return translateManageService.getTranslateList(searchForm);
    }

    @Secured({ROLE_TRANSLATE})
    @PostMapping
    public ResponseData<Long> createTranslate(@RequestBody TranslateData request) {
        return translateManageService.createTranslate(request);
    }

    /**
     * The single path id is passed as a one-element varargs array, so an unknown id yields a
     * not-found error.
     */
    @Secured({ROLE_TRANSLATE})
    @DeleteMapping("/{id}")
    public ResponseData<Boolean> deleteTranslate(@PathVariable Long id) {
        return translateManageService.deleteTranslate(id);
    }

    @Secured({ROLE_TRANSLATE})
    @PutMapping("/{id}")
    public ResponseData<Boolean> updateTranslate(@PathVariable Long id, @Valid @RequestBody TranslateUpdateForm updateForm) {
        // The path id overwrites any id sent in the body, so the URL alone decides which entry is
        // updated.
        updateForm.setId(id);
        return translateManageService.updateTranslate(updateForm);
    }
}
