/*
 * Requests app text, service settings and the app version from an IRepositoryService and reports
 * the results to the RepositoryPresenter. The constructor creates the client and two
 * ServiceResponseA helpers only when a context is given; each request then creates a service from
 * the client's default connection and hands the call and a callback to a helper. Settings and
 * version requests share one helper, while text has its own. In every request notFound and
 * failWithError go to the same presenter error method.
 */
package mx.fenvarex.Credi5.model.Repository

import android.content.Context

import com.fc5.credi5.model.Repository.Remote.AppServiceClient
import com.fc5.credi5.model.Repository.Remote.IRepositoryService
import com.fc5.credi5.model.Repository.Remote.IResultInterfaceA
import com.fc5.credi5.model.Repository.Remote.ServiceResponseA
import com.fc5.credi5.model.Repository.Remote.XWWrapper

import mx.fenvarex.Credi5.model.Repository.Interfaces.RepositoryService
import mx.fenvarex.Credi5.model.ServiceSettings
import mx.fenvarex.Credi5.model.entitys.TextData
import mx.fenvarex.Credi5.model.entitys.TextFactory
import mx.fenvarex.Credi5.presenter.interfaces.RepositoryPresenter

import retrofit2.Response

class RepositoryServiceImpl (val repositoryPresenter: RepositoryPresenter, context: Context?) :
    RepositoryService {

    /**
     * These stay uninitialized when the context is null, so any Request method then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var appService: AppServiceClient
    private lateinit var repositoryService: ServiceResponseA<XWWrapper<ServiceSettings?>, ServiceSettings?>
    private lateinit var repositoryServiceText: ServiceResponseA<XWWrapper<TextData?>, TextData?>

    init {
        if(context != null) {
            appService = AppServiceClient(context!!)
            repositoryService = ServiceResponseA()
            repositoryServiceText = ServiceResponseA()
        }
    }

    override fun RequestAllText() {
        // The request body comes from TextFactory.TextDataWithAllKeys(); a null response body
        // makes the success path throw a NullPointerException.
        repositoryServiceText.GetRequestForObject(appService.GetDefaultConnectionWithServices().create(IRepositoryService::class.java)
                .GetAllText(TextFactory.TextDataWithAllKeys()),object:
            IResultInterfaceA<XWWrapper<TextData?>> {
            override fun notFound(message: String) {
                repositoryPresenter.OnTextWithError(message)
            }

            override fun failWithError(message: String) {
                repositoryPresenter.OnTextWithError(message)
            }

            override fun success(body: Response<XWWrapper<TextData?>>) {
                repositoryPresenter.OnTextDataGetted(body.body()!!.data.filterNotNull())
            }

        })
    }

    override fun RequestRepositoryData(settings: ServiceSettings) {
        repositoryService.GetRequestForObject(appService.GetDefaultConnectionWithServices().create(IRepositoryService::class.java)
                .GetServiceSettings(settings),object:
                IResultInterfaceA<XWWrapper<ServiceSettings?>> {
            override fun notFound(message: String) {
                repositoryPresenter.OnRepositoryDataWithError(message)
            }

            override fun failWithError(message: String) {
                repositoryPresenter.OnRepositoryDataWithError(message)
            }

            override fun success(body: Response<XWWrapper<ServiceSettings?>>) {
                // Forwards only the first settings entry; a null body or data, an empty list, or a
                // null first element throws instead of reporting an error.
                repositoryPresenter.OnRepositoryDataGetted(body.body()!!.data!!.first()!!)
            }

        })
    }

    /**
     * Reports only success or failure: the response content is ignored and failure messages are
     * not passed on.
     */
    override fun RequestAppVersion() {
        repositoryService.GetRequestForObject(appService.GetDefaultConnectionWithServices().create(IRepositoryService::class.java)
                .GetAppVersion(),object:
                IResultInterfaceA<XWWrapper<ServiceSettings?>> {
            override fun notFound(message: String) {
                repositoryPresenter.OnAppVersionError()
            }

            override fun failWithError(message: String) {
                repositoryPresenter.OnAppVersionError()
            }

            override fun success(body: Response<XWWrapper<ServiceSettings?>>) {
                repositoryPresenter.OnAppVersionOk()
            }

        })
    }
}
