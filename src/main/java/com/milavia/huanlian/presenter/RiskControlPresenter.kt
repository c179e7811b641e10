/*
 * Loads the risk-control records and the warning articles through AnswerPresenter's answer helper,
 * and hands what granted yields to the view.
 */
package com.milavia.huanlian.presenter

import com.beltavik.interfaces.presenter.IRiskControlPresenter
import com.beltavik.interfaces.view.IRiskControlActivity

/** The risk-control screen's presenter: the punished members and the warning articles. */
class RiskControlPresenter : AnswerPresenter<IRiskControlActivity>(), IRiskControlPresenter {

    override fun getRiskControlRecord() = webApi.getRiskControlRecord(token).answer({
        // Both a missing result from granted and a failed request end in onRiskControlRecordError.
        granted(it)?.let { records -> view.get()?.onRiskControlRecordList(records) } ?: view.get()?.onRiskControlRecordError()
    }, { view.get()?.onRiskControlRecordError() })

    override fun getArticleList(page: Int) = webApi.getRiskControlArticles(token, page).answer({
        // Articles have no failure path, so on failure nothing reaches the view.
        granted(it)?.let { articles -> view.get()?.onArticleList(articles) }
    })
}
